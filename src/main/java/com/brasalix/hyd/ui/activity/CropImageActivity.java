/*
 * Lets the user crop and rotate an image and hand it back to a caller. onCreate loads the file
 * named by the "path" extra, scales it to the screen and gives it to ClipImageLayout. onClick runs
 * a two-state flow tracked by isClip. Clip swaps the editor for a preview of the cut bitmap,
 * restore swaps back, and rotate turns the preview. Upload passes the bitmap in a Bundle under
 * CALL_KEY to the static callback set through setImageCallback, then the activity closes.
 */
package com.brasalix.hyd.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.ui.slefdefined.crop.ClipImageLayout;
import com.brasalix.hyd.ui.slefdefined.crop.CropImageCallBack;
import com.brasalix.hyd.util.ImageUtils;

import lu.calnerel.mhd.R;

public class CropImageActivity extends Activity implements View.OnClickListener
{
    private TextView txt_cancel;

    private TextView btn_clipping;
    private TextView btn_rotate;
    private TextView btn_restore;
    private TextView txt_upload;

    private ImageView img_preview;
    private ClipImageLayout mClipImageLayout;

    public final static String CALL_KEY="bitmap";
    private Bitmap bitmap;
    /**
     * Static and recreated in each onCreate; cancel is called on it before each message.
     */
    public static Toast toast;
    private boolean isClip=false;

    /**
     * Static, so a callback set through setImageCallback stays in place for later instances until
     * it is replaced; it must be set before upload for the bitmap to be delivered.
     */
    public static CropImageCallBack back=null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_clippic);
        toast=new Toast(this);
        initView();
        // Without a "path" extra no bitmap is loaded, and the layout keeps whatever it shows by
        // default.
        String path=getIntent().getStringExtra("path");
        if(path!=null)
        {
            bitmap=ImageUtils.getImage2Path(path);
            bitmap=ImageUtils.zoomScreenImage(this, bitmap);
            mClipImageLayout.setImageBitmap(bitmap);
            // The same scaled bitmap is also given as the restore image.
            mClipImageLayout.setRestoreBitmap(bitmap);
        }
    }

    private void initView()
    {
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        txt_cancel =  (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);

        btn_clipping =  (TextView) findViewById(R.id.btn_clipping);
        btn_clipping.setOnClickListener(this);

        btn_restore = (TextView) findViewById(R.id.btn_restore);
        btn_restore.setOnClickListener(this);

        btn_rotate = (TextView) findViewById(R.id.btn_rotate);
        btn_rotate.setOnClickListener(this);


        txt_upload =  (TextView) findViewById(R.id.txt_upload);
        txt_upload.setOnClickListener(this);

        img_preview = (ImageView) findViewById(R.id.img_preview);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_clipping:
                // A second clip press keeps the first result and only shows a message.
                if (isClip==true){
                    toast.cancel();
                    Toast.makeText(this,"图片已剪切",Toast.LENGTH_SHORT).show();
                    break;
                }
                // From here on, bitmap is the clipped image, so rotate and upload work on the cut
                // version.
                bitmap=mClipImageLayout.clip();
                mClipImageLayout.setVisibility(View.INVISIBLE);
                img_preview.setVisibility(View.VISIBLE);
                img_preview.setImageBitmap(bitmap);
                isClip=true;
                break;
            case R.id.btn_restore:
                if (isClip==false)
                {
                    toast.cancel();
                    Toast.makeText(this,"图片未剪切",Toast.LENGTH_SHORT).show();
                    break;
                }
                mClipImageLayout.setVisibility(View.VISIBLE);
                img_preview.setVisibility(View.INVISIBLE);
                // bitmap still holds the clipped, possibly rotated, image; clipping again replaces
                // it with a new cut from the editor.
                isClip=false;
                break;
            case R.id.btn_rotate:
                if (isClip==false)
                {
                    toast.cancel();
                    Toast.makeText(this,"图片未剪切",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Each press turns the preview a further 90 degrees, so four presses bring back
                // the original orientation.
                bitmap= ImageUtils.rotaingImageView(90, bitmap);
                img_preview.setImageBitmap(bitmap);
                break;
            case R.id.txt_upload:
                if (isClip==false)
                {
                    toast.cancel();
                    Toast.makeText(this,"请剪切后再应用",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The bitmap is handed over only through the callback; without one, nothing is
                // delivered.
                if (back!=null){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable(CALL_KEY, bitmap);
                    back.getHeadImage(bundle);
                }
                else if (bitmap==null)
                {
                    toast.cancel();
                    Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT);
                }

            // The upload case has no break, so after delivering the bitmap it falls into this case
            // and the activity finishes.
            case R.id.txt_cancel:
                finish();
                break;
        }
    }

    /**
     * Stores the callback in the static field shared by every instance.
     */
    public static void setImageCallback(CropImageCallBack back)
    {
        CropImageActivity.back=back;
    }
}

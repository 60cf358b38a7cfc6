/*
 * Lets the user compose a post of text plus up to 12 images and uploads it in the background.
 * Picked photos are compressed on worker threads into a local directory, and their paths are
 * collected in the static files list that the grid adapter draws. Send is accepted only when the
 * text has at least five characters and there is at least one image. It starts the static upLoadWb
 * chain, which sends one image per request, broadcasts progress to refresh the grid, saves a local
 * record after the last image, and then resets. The state is static, so it outlives the activity,
 * which finishes right after send.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.WbDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.slefdefined.SquareProgressBar;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.ImageCompress;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * The layout comes from the BindLayout annotation, and the BindView fields are used directly in
 * onCreated, so they must already be bound to their views when it runs.
 */
@BaseBindActivity.BindLayout(layoutId = R.layout.act_editor_weibo)
public class EditWeiboActivity extends BaseBindActivity {

    /**
     * Local paths of the compressed images, in grid order, which is also upload order; the grid
     * and the picker stop adding at 12 entries.
     */
    public static ArrayList<String> files = new ArrayList<String>();
    /**
     * Post text: shown in the editor on create, captured on send, then passed in every upload
     * request and stored in the saved record.
     */
    public static String nr;
    /**
     * Null after reset; each successful reply's sno is stored here and sent with the next request,
     * so later images go to the same post.
     */
    public static String wbId;
    /**
     * Index into files of the image currently being uploaded; it advances only after that image's
     * request succeeds.
     */
    private static int sendIndex;
    /**
     * Upload percentage (0 to 100) per file path, read by getView while isUpload is set; for
     * example, 512 of 2048 bytes stores 25.0.
     */
    private static Map<String, Float> proecss = new HashMap<String, Float>();
    /**
     * nrEnable means the text is longer than four characters, imgEnable means files is non-empty,
     * and isUpload holds from send until the chain succeeds or fails; isUpload also hides the add
     * tile and the delete buttons.
     */
    private static boolean nrEnable, imgEnable, isUpload;
    @BindView(viewId = R.id.imgs)
    private GridView imgsView;
    @BindView(viewId = R.id.send)
    private TextView send;
    @BindView(viewId = R.id.cancel)
    private TextView cancel;
    @BindView(viewId = R.id.textlen)
    private TextView textlen;
    @BindView(viewId = R.id.weibo_nr)
    private EditText weibo_nr;
    /**
     * Hard cap on the text length, enforced by truncation in afterTextChanged.
     */
    private int maxLen = 140;
    /**
     * Registered in onResume and unregistered in onPause, so the broadcasts the upload chain sends
     * after each progress step refresh the grid only while this screen is visible.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adp != null) adp.notifyDataSetChanged();
        }
    };
    /**
     * Builds one cell per image plus a trailing add tile when not uploading and under 12 images;
     * all data comes from the static fields.
     */
    private BaseAdapter adp = new BaseAdapter() {
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // A new cell is created on every call and convertView is ignored, so a refresh
            // rebuilds every visible cell.
            FrameLayout fl = new FrameLayout(EditWeiboActivity.this.getApplicationContext());
            SquareProgressBar v = new SquareProgressBar(GlobalVar.hiydapp);
            fl.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            int w = LocalUtil.getScreenWidthPx(EditWeiboActivity.this);
            // Cells are square at a third of the screen width minus 24dp; if 24dp converts to 72px
            // on a 1080px-wide screen, each cell is (1080 - 72) / 3 = 336px.
            int width = (int) ((w - LocalUtil.dip2px(EditWeiboActivity.this.getApplicationContext(), 24)) / 3);
            fl.getLayoutParams().width = width;
            fl.getLayoutParams().height = width;
            fl.addView(v);
            v.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            // -1 is MATCH_PARENT, so the progress bar fills the whole cell.
            v.getLayoutParams().height = -1;
            v.getLayoutParams().width = -1;
            v.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            // pos can equal files.size() only when getCount added the extra tile, that is, when
            // not uploading and with fewer than 12 images.
            if (pos == files.size() && files.size() != 12) {
                v.getImageView().setImageResource(R.drawable.add_img);
            } else {
                final String flie = files.get(pos);
                ImageLoader.getInstance().displayImage("file://" + flie, v.getImageView(), MyImageLoaderHelper.defOption);
                // During upload the overlay shows this file's entry in proecss, or 0 if no
                // progress has been reported for it yet.
                if (isUpload) {
                    float f = 0;
                    Float ff = proecss.get(files.get(pos));
                    if (ff != null) f = ff;
                    v.setWidth(3);
                    v.setTextSize(width / 3);
                    v.setProgress(f);
                    v.showProgress(true);
                }
                else{
                    // When not uploading, a delete icon a quarter of the cell wide is placed at a
                    // left margin of three quarters of the width, in the top-right corner.
                    ImageView iv=new ImageView(GlobalVar.hiydapp);
                    iv.setLayoutParams(new FrameLayout.LayoutParams(width/4,width/4));
                    iv.setImageResource(R.drawable.imageerror);
                    fl.addView(iv);
                    ((FrameLayout.LayoutParams)iv.getLayoutParams()).leftMargin=width/4*3;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Acts only when the dialog posts what == 1; removal, send state and
                            // redraw then happen together on the main thread.
                            Handler hd=new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    if(msg.what==1){
                                        files.remove(flie);
                                        File f=new File(flie);
                                        // Removing the last image clears imgEnable and greys the
                                        // send label, whatever the text state.
                                        imgEnable=files.isEmpty()?false:true;
                                        if(!imgEnable)
                                        send.setTextColor(getResources().getColor(R.color.fbnull));
                                        f.deleteOnExit();
                                        adp.notifyDataSetChanged();
                                    }
                                }
                            };
                            Attention_Dialog.showAttention_Dialog(EditWeiboActivity.this,hd,"是否删除这张照片",1);
                        }
                    });
                }
            }
            return fl;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            return files.size() > arg0 ? files.get(arg0) : null;
        }

        @Override
        public int getCount() {
            // With 5 images and no upload this returns 6 (the add tile included); with 12 it
            // returns 12; while uploading it returns exactly files.size().
            return isUpload ? files.size() : (files.size() == 12 ? files.size() : files.size() + 1);
        }

    };

    public void cancel(View v) {
        finish();
    }

    /**
     * Clears every piece of static post state so the next post starts with no sno, no progress and
     * no images; called after the last upload succeeds.
     */
    public static void reset() {
        files.clear();
        wbId = null;
        sendIndex = 0;
        proecss.clear();
        imgEnable = false;
        nrEnable = false;
        isUpload = false;
        nr = "";
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {

        // Fills the editor from the static nr before the watcher is attached, so this initial text
        // does not pass through onTextChanged.
        weibo_nr.setText(nr);
        imgsView.setAdapter(adp);
        imgsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemId returns the position, so this matches only the add tile; photoNum is
                // the number of free slots, for example 9 images give 3.
                if (id == files.size() && files.size() < 12 && !isUpload) {
                    Intent i = new Intent(EditWeiboActivity.this, EditImageActivity.class);
                    i.putExtra("resultCode", 3);

                    i.putExtra("photoNum", 12 - files.size());
                    startActivityForResult(i, 111);
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSend(v);

            }
        });
        weibo_nr.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Five or more characters are needed; the send label turns active only if images
                // also exist, but nrEnable is set either way.
                if (s == null || s.length() <= 4) {
                    send.setTextColor(getResources().getColor(R.color.fbnull));
                    nrEnable = false;
                    return;
                }
                if (imgEnable)
                    send.setTextColor(getResources().getColor(R.color.tab_select));
                nrEnable = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the excess fires the watcher again with the shorter text, so the
                // counter ends at, for example, "140/140".
                if (s.length() > maxLen) s.delete(maxLen, s.length());
                textlen.setText(s.length() + "/" + maxLen);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adp.notifyDataSetChanged();
        // Paired with the unregister in onPause; registering without that pairing would leak the
        // receiver or register it twice.
        regist();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(br);
    }

    private void regist() {
        registerReceiver(br, new IntentFilter("brasalix.br.edtiewb.adp.change"));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Cancelled or empty results are ignored; only request 111 from the image picker is
        // handled.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;

        if (requestCode == 111) {
            // A single filePath takes this branch; without one, the picker's "files" list is read
            // instead.
            String path = data.getStringExtra("filePath");
            if (files.size() == 12) {
                Toast.makeText(getApplication(), "选取的数量超了，最多只能12张哦", Toast.LENGTH_SHORT).show();
            } else if (path != null) {
                final String p = path;


                new AsyncTask<Object, Object, String>() {
                    @Override
                    protected String doInBackground(Object... arg0) {

                        // Each compressed copy gets a name built from selfDd and the current
                        // millis, and is written under localDir; the returned path is added in
                        // onPostExecute on the main thread.
                        String fn = "wb" + GlobalVar.selfDd + System.currentTimeMillis() + ".jpg";

                        ImageCompress icp = new ImageCompress();
                        ImageCompress.CompressOptions op = new ImageCompress.CompressOptions();
                        op.uri = Uri.fromFile(new File(p));
                        op.destFile = new File(MyImageLoaderHelper.localDir + "/" + fn);
                        icp.compressFromUri(EditWeiboActivity.this.getApplicationContext(), op);
                        return MyImageLoaderHelper.localDir + "/" + fn;
                    }

                    protected void onPostExecute(String result) {
                        EditWeiboActivity.imgEnable = true;
                        EditWeiboActivity.files.add(result);
                        if (EditWeiboActivity.nrEnable)
                            EditWeiboActivity.this.send.setTextColor(getResources().getColor(R.color.tab_select));
                        adp.notifyDataSetChanged();
                    }
                    ;
                }.execute("");

            } else {
                ArrayList<String> fs = data.getStringArrayListExtra("files");
                if (fs != null) {
                    if (fs.size() + files.size() > 1000)
                        Toast.makeText(getApplication(), "选取的数量超了，最多只能12张哦", Toast.LENGTH_SHORT).show();
                    else {
                        // One compression task per selected path; files receives entries in the
                        // order the tasks finish, which sets both grid and upload order.
                        for (String f : fs) {
                            final String p = f;
                            new AsyncTask<Object, Object, String>() {
                                @Override
                                protected String doInBackground(Object... arg0) {
                                    String fn = "wb" + GlobalVar.selfDd + System.currentTimeMillis() + ".jpg";
                                    ImageCompress icp = new ImageCompress();
                                    ImageCompress.CompressOptions op = new ImageCompress.CompressOptions();
                                    op.uri = Uri.fromFile(new File(p));
                                    op.destFile = new File(MyImageLoaderHelper.localDir + "/" + fn);
                                    icp.compressFromUri(EditWeiboActivity.this.getApplicationContext(), op);
                                    return MyImageLoaderHelper.localDir + "/" + fn;
                                }

                                protected void onPostExecute(String result) {
                                    EditWeiboActivity.imgEnable = true;
                                    EditWeiboActivity.files.add(result);
                                    if (EditWeiboActivity.nrEnable)
                                        EditWeiboActivity.this.send.setTextColor(getResources().getColor(R.color.tab_select));
                                    adp.notifyDataSetChanged();
                                }
                                ;
                            }.execute("");
                        }
                    }
                }
            }
        }
    }

    ;

    /**
     * Checks run in order (upload running, text too short, no images), and a toast explains the
     * first that fails; on success the text is stored, the chain starts and the activity finishes
     * while the static callbacks keep uploading.
     */
    public void clickSend(View v) {
        if (isUpload)
            Toast.makeText(getApplication(), "正在上传。。。", Toast.LENGTH_SHORT).show();
        else if (!nrEnable)
            Toast.makeText(getApplication(), "最少得五个字吧！？", Toast.LENGTH_SHORT).show();
        else if (!imgEnable) {
            Toast.makeText(getApplication(), "求爆照,爆照,照！", Toast.LENGTH_SHORT).show();
        } else if (nrEnable && imgEnable) {
            nr = weibo_nr.getText().toString();
            isUpload = true;
            upLoadWb();
            TastView.show("正在上传微博", GlobalVar.hiydapp, 80, 20);
            adp.notifyDataSetChanged();
            finish();
        }
    }

    // Uploads the images one after another; the last one is marked with end = "1".
    public static void upLoadWb() {
        // Recursive chain over files: sendIndex advances only after a result with an sno; a
        // null, empty or sno-less result stops the chain and clears isUpload.
        if (sendIndex < files.size()) {

            // The name under which the server receives this image, built the same way as the local
            // compressed names.
            String fn = "wb" + GlobalVar.selfDd + System.currentTimeMillis() + ".jpg";
            String end = null;
            // end is "1" only on the final image; with 3 files, indexes 0 and 1 send null and
            // index 2 sends "1".
            if (sendIndex + 1 == files.size()) end = "1";
            // The first request carries a null wbId after reset; each later one carries the sno
            // from the previous reply.
            Parameter pa = Kk5_pack.send_weibo("12", GlobalVar.gco, GlobalVar.selfDd, GlobalVar.ssu, "title", nr, fn, EditWeiboActivity.wbId, end);
            new MTBaseTask(pa, files.get(EditWeiboActivity.sendIndex)) {
                @Override
                public void onResult(ArrayList<HashMap<String, String>> result) {
                    if (result == null || result.isEmpty() || result.get(0).get("sno") == null) {
                        isUpload = false;
                        TastView.hide(true);
                        Toast.makeText(GlobalVar.hiydapp, "上传失败", Toast.LENGTH_SHORT).show();
                        GlobalVar.hiydapp.sendBroadcast(new Intent("brasalix.br.edtiewb.adp.change"));
                        return;
                    }
                    EditWeiboActivity.wbId = result.get(0).get("sno");
                    if (EditWeiboActivity.sendIndex + 1 == files.size()) {
                        // The local record is saved once, with the sno and the full file list.
                        EditWeiboActivity.save();
                        Toast.makeText(getApplication(), " 成功 发布微博", Toast.LENGTH_SHORT).show();
                        TastView.hide(true);
                        GlobalVar.hiydapp.sendBroadcast(new Intent("brasalix.br.edtiewb.up_complete"));
                        reset();
                    } else {
                        // The finished image is pinned at 100% before advancing, so its overlay
                        // stays full while the next one uploads.
                        proecss.put(files.get(sendIndex), 100F);
                        GlobalVar.hiydapp.sendBroadcast(new Intent("brasalix.br.edtiewb.adp.change"));
                        EditWeiboActivity.sendIndex++;
                        upLoadWb();
                    }
                }

                @Override
                public void onUploadProgress(int total, int uploaded) {
                    // Progress always belongs to files[sendIndex], the image this task is sending.
                    EditWeiboActivity.proecss.put(EditWeiboActivity.files.get(EditWeiboActivity.sendIndex), uploaded * 100F / total);
                    GlobalVar.hiydapp.sendBroadcast(new Intent("brasalix.br.edtiewb.adp.change"));
                }
            }.exc();
        }


    }

    /**
     * Builds the record passed to WbDao: the poster's id and time, the name, sex and icon read
     * from selfinfoHash keys p2, p4 and p33 (null if the hash is absent), the image list, the text
     * and the sno.
     */
    private static void save() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("dd", GlobalVar.selfDd);
        data.put("tim", TimeUtil.getCurrentTime());
        String nik = null;
        String sex = null;
        String icon = null;
        if (GlobalVar.selfinfoHash != null) {
            nik = GlobalVar.selfinfoHash.get("p2");
            sex = GlobalVar.selfinfoHash.get("p4");
            icon = GlobalVar.selfinfoHash.get("p33");
        }
        data.put("nik", nik);
        data.put("sex", sex);
        data.put("icon", icon);

        String dir = "";
        for (String ph : files) {
            // The kept part includes the leading slash: "/a/b/wb1.jpg" becomes "/wb1.jpg", which
            // is written three times joined by "|"; entries are separated by ",", and the trailing
            // comma is removed below.
            ph = ph.substring(ph.lastIndexOf("/"), ph.length());

            dir += ph + "|" + ph + "|" + ph + ",";
        }
        // save runs only after the last upload of a non-empty list, so dir has at least one entry
        // to trim here.
        dir = dir.substring(0, dir.length() - 1);
        data.put("dir", dir);
        data.put("det", nr);
        data.put("cap", nr);
        data.put("sno", EditWeiboActivity.wbId);
        // The database write runs on the shared thread pool, off the main thread that delivered
        // the upload result.
        HiydApplication.operation_threadpool.execute(new Runnable() {

            @Override
            public void run() {
                WbDao.save(data, GlobalVar.selfDd, GlobalVar.hiydapp);
            }
        });

    }
    /**
     * Shares a post as a webpage message whose link contains sno, using the title and a thumbnail
     * decoded from the given file; it stops with a toast when WeChat reports a support level below
     * the fixed threshold.
     */
    public static void showShare(String sno,String title,String flie){
        IWXAPI wxapi = WXAPIFactory.createWXAPI(GlobalVar.hiydapp, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        //判断微信版本号是否支持哦
        if (wxapi.getWXAppSupportAPI() < 34611200) {
            Toast.makeText(GlobalVar.hiydapp, "没有安装微信，会微信版本过低，无法分享到朋友圈。。.", Toast.LENGTH_SHORT).show();
            return;
        }
        webpage.webpageUrl = "http://www.share.example/weibo/?sn="+sno;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title+"\nhttp://www.share.example/weibo/?sn="+sno;
        BitmapFactory.Options op=new BitmapFactory.Options();
        // inSampleSize 4 decodes each dimension at a quarter of its size, so a 2000x1600 photo
        // gives a 500x400 thumbnail.
        op.inSampleSize=4;
        Bitmap thumb = BitmapFactory.decodeFile(flie,op);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        int flag=1;
        // flag is fixed at 1, so the share always goes to WXSceneTimeline rather than a chat
        // session.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
        Toast.makeText(GlobalVar.hiydapp, "正在分享...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers a one-shot receiver for action bh: on the first broadcast it unregisters itself
     * and finishes this activity.
     */
    private void regit(String bh) {
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiver(this);
                EditWeiboActivity.this.finish();
            }
        }, new IntentFilter(bh));
    }


}

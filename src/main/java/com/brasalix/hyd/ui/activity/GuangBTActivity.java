/*
 * Shows the contents of one item picked in GuangActivity, using the qkh, qkbt and type extras. It
 * reuses the grid layout, puts qkbt in the title and fills the grid from a pack_getContent
 * request, minus the reply's first row. The back key and back button both open MgzShareDialog
 * instead of closing the screen. share builds a OnekeyShare whose title depends on type and whose
 * links end with qkh; for SinaWeibo the text also gets a type-specific tagline. onDestroy cancels
 * the last dialog if it is still showing.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f20_Pack;
import com.brasalix.hyd.ui.adapter.AdpGuangBTQk;
import com.brasalix.hyd.ui.dialog.MgzShareDialog;
import com.brasalix.util.LocalUtil;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class GuangBTActivity extends BaseActivity {

    /**
     * Item key from the extras. It is used in the content request, the share links and the dialog.
     */
    String qkh;
    String qkbt;
    /**
     * Holds only the most recent MgzShareDialog; onDestroy cancels it if it is showing.
     */
    Dialog dialog;
    // 类型：1衣尚 2美妆
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_guang);

        final MultiColumnListView pla = (MultiColumnListView) findViewById(R.id.pbl);

        qkh = getIntent().getStringExtra("qkh");
        qkbt = getIntent().getStringExtra("qkbt");

        type = getIntent().getStringExtra("type");

        TextView tv = (TextView) findViewById(R.id.tv_qkh);
        tv.setText(qkbt);
        pla.setSelector(getResources().getDrawable(R.drawable.bg_trans));
        Parameter pa = Kk1_f20_Pack.pack_getContent(GlobalVar.selfDd, GlobalVar.ssu, "123", qkh);
        MTBaseTask task = new MTBaseTask(pa, 0) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
                if (result != null && !result.isEmpty()) {
                    // The first row is dropped before the rest are shown.
                    result.remove(0);
                    pla.setAdapter(new AdpGuangBTQk(result, LocalUtil.getScreenWidthPx(GuangBTActivity.this)));
                    pla.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                            int i = (int) id;
                            String qkh = result.get(i).get("p1");
                        }
                    });
                }
            }
        };
        task.exc();
        findViewById(R.id.iv_goTop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pla.smoothScrollToPosition(0, 0);
            }
        });
    }

    /**
     * Does not finish the activity; each press replaces the dialog reference with a new dialog.
     */
    public void back(View view) {
        // 按<退出>按钮
        dialog = MgzShareDialog.show(this, qkh, qkbt);
    }

    public void share(View view) {
        showShare(qkh, qkbt);
    }

    public void showShare(String qkh, String title) {
        // The SDK is initialised before the share object is built.
        ShareSDK.initSDK(this);
        final OnekeyShare oks = new OnekeyShare();

        /**
         * 关闭sso授权
         */
        oks.disableSSOWhenAuthorize();
        // Type "1" gets the first title; any other value, including null, gets the second.
        if ("1".equals(type)) {
            oks.setTitle("各种穿衣搭配妙招，让你瞬间变身人气女王！");
        } else {
            oks.setTitle("美女都是这样养成的，看这里，下个女神就是你！");
        }
        // The same link, ending in the item key, is used for the title URL, text, URL and site
        // URL. For example, qkh "42" gives a link ending "qkbh=42".
        oks.setTitleUrl("http://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);
        oks.setText(title + "\nhttp://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);
        oks.setImageUrl("http://www.app-site.example/images/logo.png");
        oks.setUrl("http://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 新浪微博使用带标语前缀的分享文本
                String name = platform.getName();
                // Only the SinaWeibo platform gets the tagline added in front of the text; other
                // platforms keep the text set above. The text is set on oks, not on paramsToShare.
                if ("SinaWeibo".equals(name)) {
                    if ("1".equals(type)) {
                        oks.setText( "各种穿衣搭配妙招，让你瞬间变身人气女王！" + "\n" + title + "\nhttp://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);
                    } else {
                        oks.setText("美女都是这样养成的，看这里，下个女神就是你！" + "\n" + title + "\nhttp://www.share-site.example/mgz/main/a_mgz.do?qkbh=" + qkh);
                    }
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 将字符串的每个字符转换为转义的十六进制形式
     */
    public String toUnicode(String str) {
        char[] arChar = str.toCharArray();
        String uStr = "";
        for (int i = 0; i < arChar.length; i++) {
            int iValue = (int) str.charAt(i);
            if (iValue <= 256) {
                uStr += "\\" + Integer.toHexString(iValue);
            } else {
                uStr += "\\u" + Integer.toHexString(iValue);
            }
        }
        return uStr;
    }

    /**
     * The back key opens the share dialog and returns false without calling super. All other keys
     * go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 按后退键
                flag = false;
                dialog = MgzShareDialog.show(this, qkh, qkbt);
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the window goes away, so it is not left showing on a
        // destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }
}

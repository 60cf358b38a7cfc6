/*
 * Shows a recommendation list inside a swipe-refresh layout, with views bound by annotations
 * through BaseBindActivity. onCreated sizes the adapter to the screen width, then loadRecommend
 * sets the colours, sends the request for page index and registers a click listener that sends the
 * same request again. Requests run through Conn_MTBaseTask.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.Conn_MTBaseTask;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.packdata.Kk7_pack;
import com.brasalix.hyd.ui.adapter.Adp_Recommend;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

@BaseBindActivity.BindLayout(layoutId = R.layout.act_recommend)
public class RecommendActivity extends BaseBindActivity {
    /**
     * Page number sent with every request; it starts at 1 and no code here changes it.
     */
    private int index = 1;
    @BindView(viewId = R.id.recommendSRF) private SwipeReflushLayout srl;
    @BindView(viewId = R.id.recommendLV) private ListView list;
    private Adp_Recommend adp_recommend;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        int width = LocalUtil.getScreenWidthPx(this);
        adp_recommend = new Adp_Recommend(width);
        list.setAdapter(adp_recommend);
        loadRecommend();
    }

    /** 加载 */
    private void loadRecommend() {
        srl.isRefreshing();
        srl.setDefColors();
        //获取推荐信息
        asynchronousLoad(); //异步加载
        listenSRL(); //监听
    }

    private void listenSRL() {
        // A click on the refresh layout sends the request for the same page again.
        srl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asynchronousLoad();
            }
        });
    }

    private void asynchronousLoad() {
        // Builds the request for the current page.
        Parameter parameter = Kk7_pack.recommendationSS3(index);
        new Conn_MTBaseTask(parameter, 0) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> result) {
            	
            }
        }.exc();
    }


    public void click_return(View view) {
        finish();
    }
}

/*
 * Fragment showing a list of microblog entries read from the application-wide circle holder, with
 * pull-to-refresh and load-more on a swipe layout. onCreateView inflates the layout, attaches a
 * fresh adapter, wires both swipe listeners to the shared circle handler, then registers the
 * fragment with the holder. updateUI re-reads the holder's data, pushes it into the adapter and
 * ends the spinner and both swipe indicators.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.adapter.CircleMicroblogAdp;
import com.brasalix.hyd.ui.slefdefined.load.SwipeReflushLayout;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class CircleMicroblogFrament extends Fragment {
    private CircleMicroblogAdp circleMicroblogAdp;
    private ListView listView;
    private ArrayList<HashMap<String, String>> data;
    private View circleBlogView;
    private SwipeReflushLayout swipeReflushLayout;
    private ProgressBar progressBar;
    public CircleMicroblogFrament() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.logw(getClass().getName(),"i am "+"CircleMicroblogFrament"+" oncreateview");
        circleBlogView=inflater.inflate(R.layout.act_circlemicroblog, null);
        listView=(ListView)circleBlogView.findViewById(R.id.list_cirle_microblog);
        progressBar=(ProgressBar) circleBlogView.findViewById(R.id.MicProgressBar);
        swipeReflushLayout=(SwipeReflushLayout)circleBlogView.findViewById(R.id.srf_circle_microblog);
        data=HiydApplication.circleThreeMemberPartVar.getDataCircleMicrolog();
        // The spinner is shown only when the holder has no list yet; an empty list still counts as
        // loaded.
        if(data==null)
        	progressBar.setVisibility(View.VISIBLE);
        // The adapter starts with no rows; its rows are only supplied through setData in updateUI.
        circleMicroblogAdp=new CircleMicroblogAdp(LocalUtil.getScreenWidthPx(getActivity()),true);
        initProperty();
        clickListen();
        // Registration comes last because updateUI uses the progress bar, adapter and swipe
        // layout, which are null until the lines above run.
        HiydApplication.circleThreeMemberPartVar.setCircleMicroblogFrament(this);
        return circleBlogView;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	LogUtil.logw(getClass().getName(),"i am "+"CircleMicroblogFrament"+" onDestroy");
    }
    
    public void updateUI(){
    	// This local shadows the field, so the field keeps the list read at creation time.
    	ArrayList<HashMap<String, String>> data=HiydApplication.circleThreeMemberPartVar.getDataCircleMicrolog();
    	progressBar.setVisibility(View.GONE);
    	circleMicroblogAdp.setData(data);
    	// Both indicators are cleared because either listener below may have started the load.
    	swipeReflushLayout.setLoading(false);
    	swipeReflushLayout.setRefreshing(false);
    }
    
    
    private void initProperty() {
			listView.setAdapter(circleMicroblogAdp);
			swipeReflushLayout.setDefColors();
    }
    

    private void clickListen() {
    	swipeReflushLayout.setOnRefreshListener(new SwipeReflushLayout.OnRefreshListener() {
            @Override public void onRefresh() {
            	// Pull-to-refresh passes true, while load-more below passes false.
            	HiydApplication.handlerForCircle.microblogLoading(true);
            }
        });
    	swipeReflushLayout.setOnLoadListener(new SwipeReflushLayout.OnLoadListener() {
            @Override public void onLoad() {
            	HiydApplication.handlerForCircle.microblogLoading(false);
            }
        });

    }
}

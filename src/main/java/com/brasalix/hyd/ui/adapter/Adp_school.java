/*
 * Lists entries by their "gna" value and highlights the one selected position. setSelectItem
 * records the chosen position and writes that row's "gno" and "gna", plus a fixed set of values,
 * into the map from HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource(). It then
 * redraws, so getView paints the selected row with the highlight drawable and white text and every
 * other row with black text.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Adp_school extends BaseAdapter {
    /**
     * Starts at 0, so the first row shows as highlighted before any selection is made.
     */
    private int select = 0;

    private Context ct;
    private String gno;
    private String gna;
    private TextView tv;
    private ArrayList<HashMap<String, String>> datasource;

    public Adp_school(Context ct) {
        this.ct = ct;
        this.datasource = new ArrayList<>();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a redraw after swapping data.
     */
    public void setData(ArrayList<HashMap<String, String>> d) {
        this.datasource = d;
    }

    @Override
    public int getCount() {
        return datasource.size();
    }

    @Override
    public Object getItem(int position) {
        return datasource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no highlight state
        // carries over between rows.
        convertView = LayoutInflater.from(ct).inflate(R.layout.adp_setarea,
                null);
        tv = (TextView) convertView.findViewById(R.id.text1);
        setTextViewSize(convertView);
        if (select == position) {
            convertView.setBackgroundResource(R.drawable.adp_xy);
            tv.setTextColor(convertView.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.dhbj_jb);
            tv.setTextColor(ct.getResources().getColor(R.color.black));
        }
        tv.setText(datasource.get(position).get("gna"));
        return convertView;
    }

    public void setSelectItem(int position) {
        HashMap<String, String> proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        select = position;
        // The position must be a valid index. Otherwise this throws before anything is written to
        // the shared map.
        gno = datasource.get(position).get("gno");
        gna = datasource.get(position).get("gna");

        proData.put("gno", gno);
        // The same gno is also stored under "h".
        proData.put("h", gno);
        proData.put("gna", gna);
        proData.put("f", "4");
        proData.put("groupss", "3");// 允许申请加入群
        proData.put("memss", "2");  // 禁止非群成员发言
        proData.put("gty", "7");
        this.notifyDataSetChanged();
    }

    /**
     * Makes the row match the list's width and height, then sets the text view's own LinearLayout
     * params back on it unchanged.
     */
    private void setTextViewSize(View convertView) {
        LinearLayout.LayoutParams tp = (LinearLayout.LayoutParams) tv
                .getLayoutParams();
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(p);
        tv.setLayoutParams(tp);
    }
}

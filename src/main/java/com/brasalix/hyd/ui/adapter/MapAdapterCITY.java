/*
 * Lists the cities of one province for selection and writes the chosen city back into the shared
 * circle property map. The constructor turns the stored "gco" into a province number and loads its
 * cities; setCurrent reloads for another province, and setChoose records a pick. The keys list
 * fixes which city code each position shows, and select is the highlighted position.
 */
package com.brasalix.hyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

public class MapAdapterCITY extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * City names by code for the current province; replaced with a new keys list on every province
     * change.
     */
    private HashMap<String, String> cityMap;
    // 选择的位置
    private int select = 0;
    private HashMap<String, String> proData;
    // 选中区域的编号
    private String current;
    // 颜色选择器
    private int color1;
    private int color2;
    private int sel_bg;
    private int unsel_bg;
    // adapter的textview
    private TextView tv;
    /**
     * Snapshot of the key order of cityMap, so that getView, getItem and setChoose map each
     * position to the same code.
     */
    private List<String> keys;

    public MapAdapterCITY(Activity act) {
        proData = HiydApplication.circlePropertyPartVar
                .getCirclePropertyDataSource();
        current = (String) proData.get("gco");
        LogUtil.loge(getClass().getName(), "gco=" + current);
        current = HiydApplication.manageLocateData.getProvinceNum(current);
        LogUtil.loge(getClass().getName(), "gcocurrent=" + current);
        this.activity = act;
        this.inflater = LayoutInflater.from(activity);
        // 初始化城市列表
        cityMap = HiydApplication.manageLocateData.getCity(current);
        keys = new ArrayList<>(cityMap.keySet());
        colorSet();
    }

    // 改变当前选择的省份
    public void setCurrent(String curr) {
        // Resets the highlight to the first city; the shared map is not written until setChoose.
        select = 0;
        // 重新初始化城市列表
        cityMap = HiydApplication.manageLocateData.getCity(curr);
        keys = new ArrayList<>(cityMap.keySet());
        notifyDataSetChanged();
    }

    public void setChoose(int id) {
        this.select = id;
        // From here current holds a city code, not the province number set in the constructor.
        current = keys.get(select);
        savePropertyOfDistrict();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return cityMap.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < keys.size()
                ? cityMap.get(keys.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the tv field is reassigned, so setTextViewSize
        // must run after this to size the row just created.
        View view = inflater.inflate(R.layout.adp_setarea, null);
        tv = (TextView) view.findViewById(R.id.text1);
        String cityName = cityMap.get(keys.get(position));
        setTextViewSize(view);
        tv.setText(cityName);

        if (select == position) {
            tv.setBackgroundResource(sel_bg);
            tv.setTextColor(activity.getResources().getColor(color1));
        } else {
            tv.setBackgroundResource(unsel_bg);
            tv.setTextColor(activity.getResources().getColor(color2));
        }
        return view;
    }

    private void setTextViewSize(View convertView) {
        LinearLayout.LayoutParams tp = (LinearLayout.LayoutParams) tv
                .getLayoutParams();
        int wit = ViewGroup.LayoutParams.MATCH_PARENT;
        int het = ViewGroup.LayoutParams.MATCH_PARENT;
        // The row gets AbsListView parameters filling its parent; the TextView keeps the
        // parameters from its layout.
        ViewGroup.LayoutParams p = new AbsListView.LayoutParams(wit, het);
        convertView.setLayoutParams(p);
        tv.setLayoutParams(tp);
    }

    private void colorSet() {
        // Stores resource ids; the colors are resolved with getColor each time a row is bound.
        color1 = R.color.white;
        color2 = R.color.black;
        sel_bg = R.drawable.adp_xy;
        unsel_bg = R.drawable.dhbj_jb;
    }

    /**
     * Writes the chosen city name and stores the same city code under "gno", "gco" and "h".
     */
    private void savePropertyOfDistrict() {
        proData = HiydApplication.circlePropertyPartVar
                .getCirclePropertyDataSource();
        String city = cityMap.get(keys.get(select));
        proData.put("cityName", city);
        proData.put("gno", current);
        proData.put("gco", current);
        proData.put("h", current);
    }

}

/*
 * Lists two fixed grouping choices followed by all provinces, highlighting the row whose key
 * equals current. The constructor builds the ordered map and derives current from the shared "gno"
 * value; setCurrent changes the selection, stores its name as "provinceName" in the shared
 * property map and returns the key.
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
import com.brasalix.hyd.entity.CirclePropertyPartVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lu.calnerel.mhd.R;

public class MapAdapterPRO extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private CirclePropertyPartVar circle = HiydApplication.circlePropertyPartVar;
    /**
     * Insertion order keeps the two fixed entries at positions 0 and 1, with the provinces after
     * them in the order getProvince gives.
     */
    private LinkedHashMap<String, String> provinceMap;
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
     * Position-to-key snapshot taken once in the constructor; it does not change afterwards.
     */
    private List<String> keys;
    // 省份
    private LinkedHashMap<String, String> province;

    public MapAdapterPRO(Activity act) {
        this.activity = act;
        this.inflater = LayoutInflater.from(activity);
        // 获取全部的省份信息
        province = (LinkedHashMap<String, String>) HiydApplication.manageLocateData
                .getProvince().clone();
        provinceMap = new LinkedHashMap<>();
        provinceMap.put("00137", "按大区划分");
        provinceMap.put("00138", "按省份划分");
        provinceMap.putAll(province);
        keys = new ArrayList<>(provinceMap.keySet());
        String string= (String) circle.getCirclePropertyDataSource().get("gno");
        // current is matched by key in getView, so if this converted value equals no key, no row
        // is highlighted.
        current= HiydApplication.manageLocateData.getProvinceNum(string);
        LogUtil.logw(getClass().getName(), "getView current=" + current + "||string=" + string);

        // 初始化adapter的选择颜色信息
        colorSet();
    }

    public String setCurrent(int id) {
        // id must be a valid position, or keys.get throws. Choosing 0 or 1 stores the fixed label
        // text as "provinceName".
        current = keys.get(id);
        String province = provinceMap.get(current);
        HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource()
                .put("provinceName", province);

        notifyDataSetChanged();
        return current;
    }

    @Override
    public int getCount() {
        return provinceMap.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < keys.size()
                ? provinceMap.get(keys.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adp_setarea, null);
        tv = (TextView) view.findViewById(R.id.text1);
        setTextViewSize(view);
        tv.setText(provinceMap.get(keys.get(position)));
        // Selection is matched by key rather than by position.
        if (current.equals(keys.get(position))) {
            tv.setBackgroundResource(sel_bg);
            tv.setTextColor(activity.getResources().getColor(color1));
        } else {
            tv.setBackgroundResource(unsel_bg);
            tv.setTextColor(activity.getResources().getColor(color2));
        }
        return view;
    }

    /**
     * Gives the row AbsListView parameters filling its parent; the TextView keeps the parameters
     * from its layout.
     */
    private void setTextViewSize(View convertView) {
        LinearLayout.LayoutParams tp = (LinearLayout.LayoutParams) tv
                .getLayoutParams();
        int wit = ViewGroup.LayoutParams.MATCH_PARENT;
        int het = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams p = new AbsListView.LayoutParams(wit, het);
        convertView.setLayoutParams(p);
        tv.setLayoutParams(tp);
    }

    private void colorSet() {
        color1 = R.color.white;
        color2 = R.color.black;
        sel_bg = R.drawable.adp_xy;
        unsel_bg = R.drawable.dhbj_jb;
    }

}

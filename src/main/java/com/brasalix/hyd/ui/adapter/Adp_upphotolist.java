/*
 * Shows one row per photo folder from an ordered map of folder path to image records. Each row
 * shows the first image as a thumbnail, the path as its name, and the record count followed by
 * "张". The key list is copied once in the constructor, and positions index into that copy in the
 * map's insertion order. Rows reuse views through the nested holder stored as the view tag.
 */
package com.brasalix.hyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.util.LocalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_upphotolist extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity act;
    private LinkedHashMap<String, ArrayList<Map<String, String>>> map;
    private List<String> keys;

    public Adp_upphotolist(LinkedHashMap<String, ArrayList<Map<String, String>>> map, Activity act) {
        this.map = map;
        this.act = act;
        // Taken once here, so a position maps to the key that held that place when the adapter was
        // built.
        this.keys = new ArrayList<>(this.map.keySet());
        inflater = LayoutInflater.from(act);
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int position) {
        return map.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The size is set only when a row is first inflated. Recycled rows keep it through the
        // holder.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.adp_up_photolist, null);
            vh.icon = (ImageView) convertView.findViewById(R.id.iv_adp_up_photolist_icon);

            // 图标大小按屏幕尺寸的三分之一设置
            vh.icon.getLayoutParams().width = LocalUtil.getScreenWidthPx(act) / 3 - 10;
            // Width is a third of the screen width minus 10 px, and height a third of the screen
            // height minus 10 px. For example, a 1080 by 1920 screen gives a 350 by 630 icon.
            vh.icon.getLayoutParams().height = LocalUtil.getScreenHeightPx(act) / 3 - 10;

            vh.checked = (ImageView) convertView.findViewById(R.id.iv_adp_upphotolist_checked);
            vh.filename = (TextView) convertView.findViewById(R.id.tv_adp_upphotolist_name);
            vh.photosum = (TextView) convertView.findViewById(R.id.tv_adp_upphotolist_sum);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 更改控件内容
        String path = keys.get(pos);
        String count = map.get(path).size() + "张";
        // A folder with no records skips every update, including its name and count.
        if (map.get(path).size() != 0) {
            // 获得本地的文件名称，使用文件uri加载本地图片
            String iconFile = map.get(path).get(0).get("data");
            String uri = "file://" + iconFile;
            MyImageLoaderHelper.loadImage_file(ImageLoader.getInstance(), vh.icon, uri, R.drawable.load);
            vh.filename.setText(path);
            vh.photosum.setText(count);
        }
        return convertView;
    }

    /**
     * Within this adapter, this nested class is the one the name ViewHolder refers to.
     */
    private class ViewHolder {
        ImageView icon;//内存卡中的图片
        ImageView checked;//是否选中图片的大图标
        TextView filename;//文件夹名字
        TextView photosum;//文件夹下的图片数量
    }
}

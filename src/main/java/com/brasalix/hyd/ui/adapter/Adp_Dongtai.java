package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.calnerel.mhd.R;

public class Adp_Dongtai extends BaseAdapter {
    private LayoutInflater inflater;

    List<HashMap<String, String>> data = new ArrayList<>();
    private View v;
    private Context contxt;

    public Adp_Dongtai(Context ct) {
        inflater = LayoutInflater.from(ct);
        this.contxt = ct;
        v = new View(ct);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    public Map<String, String> getRow(int pos) {
        return data.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Unlike the other list adapters, this one notifies immediately after swapping the list.
     */
    public void setData(List<HashMap<String, String>> group_datasource) {
        this.data = group_datasource;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Map<String, String> row = data.get(position);
        ViewHolder vh;

        // Recycled views keep their holder in the tag, so every field set below may carry values
        // from a previous row.
        if (view == null) {
            view = this.inflater.inflate(R.layout.adp_dl_ddp, null);
            vh = new ViewHolder();
            vh.logo = (ImageView) view.findViewById(R.id.iv_dl_ddp_img);
            vh.ly_msg = (TextView) view.findViewById(R.id.ly_msg);
            vh.ly_name = (TextView) view.findViewById(R.id.iv_dl_ddp_type);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        DongTaiPartVar dongTaiPartVar = HiydApplication.dongTaiPartVar;
        String type = row.get("type");
        LogUtil.loge("type", type);
        DongTaiPartVar unreadPartVar = HiydApplication.dongTaiPartVar;
        String unRead = row.get("unread");
        LogUtil.loge("unRead ", unRead);
        // A row without a type yields a null view.
        if (type == null) {
            view = null;
        } else {
            // Types other than "1", "2" and "3" keep the icon and title left over from the
            // recycled view.
            switch (type) {
                case "1":
                    vh.logo.setBackgroundResource(R.drawable.dl_ddp);
                    vh.ly_name.setText(R.string.dt_ddp);
                    break;
                case "2":
                    vh.logo.setBackgroundResource(R.drawable.dongtai_tuiijan);
                    vh.ly_name.setText(R.string.dt_tj);
                    break;
                case "3":
                    vh.logo.setBackgroundResource(R.drawable.remarkandpraise);
                    vh.ly_name.setText(R.string.dt_pyq);
                    break;
            }


            // A null or empty unread value leaves the badge as the recycled view had it. A
            // positive count shows the badge, and zero or less hides it.
            if (unRead != null&&!"".equals(unRead)) {
                if (Integer.valueOf(unRead) > 0) {
                    vh.ly_msg.setText(unRead);
                    vh.ly_msg.setVisibility(View.VISIBLE);
                } else {
                    vh.ly_msg.setText("");
                    vh.ly_msg.setVisibility(View.GONE);
                }
            }

        }


        return view;
    }


    /**
     * 减少代码维护 ，缓存复用
     */
    private static class ViewHolder {
        ImageView logo;
        TextView ly_msg,ly_name;
    }
}

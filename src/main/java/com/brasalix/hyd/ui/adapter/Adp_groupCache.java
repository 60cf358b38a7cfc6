/*
 * Turns a list of string maps, one per cached group chat, into list rows that show an unread
 * count, circle name, province, city, avatar, a sex and age badge and the last message. getView
 * reuses or inflates a row view and hands the row map to HiydApplication.groupChatVar.messageDeal
 * before any key is read. findUI then points the shared widget fields at that row's views, and
 * initUI fills them with one setter per key. Because the widgets live in fields and not per row,
 * findUI must run before initUI for every row. A missing key is logged and its widget is left as
 * it was.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

// 缓存群聊
public class Adp_groupCache extends BaseAdapter {
    /**
     * One map per row. It is replaced only by a non-empty list passed to setDataSource.
     */
    private List<HashMap<String, String>> data;// 数据源
    private Context context;             // 上下文对象

    // 视图控件
    private TextView unreadNumTV;        // 未读消息数量
    private TextView circleNameTV;       // 圈子名称
    private TextView proNameTV;          // 省份名称
    private TextView cityNameTV;         // 城市名称
    private ImageView headIV;            // 头像
    private TextView sexAndAgeTV;        // 性别和年龄
    private TextView messageTV;          // 最后一条消息

    private LayoutInflater inflater;     // 填充器

    /**
     * Stores the list reference as given. A null list would fail at the first getCount call.
     */
    public Adp_groupCache(Context ct, List<HashMap<String, String>> list) {
        this.context = ct;
        this.inflater = LayoutInflater.from(ct);
        this.data = list;
    }

    /**
     * 描    述：适配器数据源
     */
    public void setDataSource(List<HashMap<String, String>> list) {
        // An empty list is ignored, so the adapter keeps showing the old rows. A null argument
        // throws here.
        if (!list.isEmpty()) {
            this.data = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered. This is why every setter must reset
        // visibility or text that an earlier row may have changed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adp_item4_qd2, null);
        }

        HashMap<String, String> row = data.get(position);
        // Runs before any setter reads the map, so the setters see anything this call puts into
        // the row.
        HiydApplication.groupChatVar.messageDeal(row);
        // Must come before initUI, since every setter writes through the fields bound here.
        findUI(convertView);
        initUI(row);
        return convertView;
    }

    private void findUI(View view) {
        this.unreadNumTV = (TextView) ViewHolder.get(view, R.id.ly_msg);
        this.circleNameTV = (TextView) ViewHolder.get(view, R.id.ly_from1);
        this.proNameTV = (TextView) ViewHolder.get(view, R.id.ly_from2);
        this.cityNameTV = (TextView) ViewHolder.get(view, R.id.ly_na);
        this.headIV = (ImageView) ViewHolder.get(view, R.id.ly_tx);
        this.sexAndAgeTV = (TextView) ViewHolder.get(view, R.id.ly_age_sex);
        this.messageTV = (TextView) ViewHolder.get(view, R.id.ly_nr);
    }

    private void initUI(HashMap<String, String> row) {
        setUnreadNum(row);
        setCircleName(row);
        setProName(row);
        setCityName(row);
        setHead(row);
        setSexAndAge(row);
        setMessage(row);
    }

    /**
     * 描    述：消息内容
     */
    private void setMessage(HashMap<String, String> row) {
        String message = row.get("nr");
        // A missing "nr" is only logged, and the message view keeps whatever text it had.
        if (message == null) {
            LogUtil.loge(getClass().getName(), "setMessage error");
        } else {
            // 解决表情
            try {
                // Wrapped so that a failure while parsing faces is logged and does not abort
                // getView for the whole row.
                SpecificStringUtil.setFaceText(this.messageTV, message);
            } catch (Exception e) {
                LogUtil.loge(getClass().getName(),
                        "setMessage Exception+" + e.getMessage());
            }
        }
    }

    /**
     * 描    述：性别和年龄
     */
    private void setSexAndAge(HashMap<String, String> row) {
        String sex = row.get("q2");
        String age = row.get("q1");
        // If either sex or age is missing, the whole badge is hidden rather than shown half
        // filled.
        if (sex == null || age == null) {
            this.sexAndAgeTV.setVisibility(View.GONE);// GONE不占显位置，INVISIBLE占位置
            LogUtil.loge(getClass().getName(), "setSexAndAge error");
        } else {
            // Any sex value for which isMan is false gets the women label and border. For example,
            // age "23" shows the women string, two spaces, then 23.
            if (SpecificStringUtil.isMan(sex)) {
                this.sexAndAgeTV.setText(context.getString(R.string.men)
                        + "  " + age);
                this.sexAndAgeTV
                        .setBackgroundResource(R.drawable.border_man);
            } else {
                this.sexAndAgeTV.setText(context.getString(R.string.women)
                        + "  " + age);
                this.sexAndAgeTV.setBackgroundResource(R.drawable.border_woman);
            }
            // Needed because a recycled view may have been set to GONE by an earlier row with
            // missing data.
            this.sexAndAgeTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 描    述：头像
     */
    private void setHead(HashMap<String, String> row) {
        String head = row.get("q4");
        String sex = row.get("q2");
        // With no avatar URL, a default drawable is chosen by sex. Sex may itself be null here and
        // is still passed to isMan.
        if (head == null) {
            LogUtil.loge(this.getClass().getName(), "setHead error");
            if (SpecificStringUtil.isMan(sex)) {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), this.headIV, R.drawable.mr_head);
            } else {
                MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), this.headIV, R.drawable.mr_headnv);
            }
        } else {
            MyImageLoaderHelper.loadTx(context, head, sex, 2, this.headIV);
        }
    }

    /**
     * 描    述：城市名称
     */
    private void setCityName(HashMap<String, String> row) {
        String name = row.get("__dqStr__");
        if (name == null) {
            LogUtil.loge(getClass().getName(), "setCityName error");
        } else {
            this.cityNameTV.setText(name);
        }
    }

    /**
     * 描    述：未读消息数量
     */
    private void setUnreadNum(HashMap<String, String> row) {
        String num = row.get("msgnum");
        // Only a null value or the exact string "0" hides the badge. A value such as "00" would
        // still be shown.
        if (num == null || "0".equals(num)) {
            this.unreadNumTV.setVisibility(View.GONE);
        } else {
            this.unreadNumTV.setText(num);
            this.unreadNumTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 描    述：圈子名称
     */
    private void setCircleName(HashMap<String, String> row) {
        String f = row.get("f");
        String gna = row.get("q7");
        // Both "f" and "q7" must be present, even though only "q7" is displayed.
        if (f == null || gna == null) {
            LogUtil.loge(getClass().getName(), "setCircleName error");
        } else {
            circleNameTV.setText(gna);
        }
    }

    /**
     * 描    述：省份名称
     */
    private void setProName(HashMap<String, String> row) {
        String name = row.get("__sheng__");
        if (name == null) {
            LogUtil.loge(getClass().getName(), "setProName error");
        } else {
            proNameTV.setText(name);
        }
    }
}

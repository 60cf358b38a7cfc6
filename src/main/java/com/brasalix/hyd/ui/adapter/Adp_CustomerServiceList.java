/*
 * Shows a customer service chat, one row per message map with sender j, receiver m, text det and
 * time. getView compares j and m with GlobalVar.selfDd to pick the sent layout, filled with the
 * user's own nickname and avatar from selfinfoHash, or the received layout. When the bound row is
 * the list's last map, both paths call the activity's selectLastOne. Rows start as
 * CustomerServicePartVar.getCsData() and can be swapped with setData.
 */
package com.brasalix.hyd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.entity.CustomerServicePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.ChatActivity_for_CustomerService;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Adp_CustomerServiceList extends BaseAdapter {
    private LayoutInflater inflater;
    private ChatActivity_for_CustomerService CFC;
    /**
     * The empty list is replaced by getCsData in the constructor; getCount calls isEmpty, so the
     * list must never be null.
     */
    private ArrayList<HashMap<String,String>> customerData= new ArrayList<HashMap<String,String>>();

    public Adp_CustomerServiceList(ChatActivity_for_CustomerService context) {
        inflater = LayoutInflater.from(context);
        this.CFC =context;
        this.customerData = CustomerServicePartVar.getCsData();
    }
    /**
     * Swaps the list reference without notifying; the caller has to call notifyDataSetChanged to
     * redraw.
     */
    public void setData(ArrayList<HashMap<String, String>>  arrayList) {
        this.customerData = arrayList;
    }
    @Override
    public int getCount() {
        return customerData.isEmpty() ? 0 : customerData.size();
    }

    @Override
    public Object getItem(int position) {
        return customerData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          /*
        j 发送人
        m 接收人
        det 聊天文字
         */
       HashMap<String,String> hashMap = customerData.get(position);
       String j      = hashMap.get("j");
       String m      = hashMap.get("m");
        // Direction is decided by comparing j and m with the own id. j must be non-null here. A
        // row that matches neither gets an empty view.
        if (j.equals(GlobalVar.selfDd)){
            //发送信息
            convertView =sendMessage(hashMap);
        }else if (m.equals(GlobalVar.selfDd)){
            //接受信息 GlobalVar.selfDd  就是用户自己的编号
            convertView =receiveMessage(hashMap);

        }else {
            convertView = new View(CFC);
        }

        return convertView;
    }
    private View  sendMessage(HashMap<String,String> hashMap){
        // Every path in getView builds a new view, so recycled views are never reused.
        View view = inflater.inflate(R.layout.adp_send_text, null);
        // If selfinfoHash is null the layout is returned unfilled, and the last-row call to
        // selectLastOne is skipped as well.
        if (GlobalVar.selfinfoHash != null) {
            //时间
            TextView time=(TextView)view.findViewById(R.id.msg_sj);
            //内容
            TextView context=(TextView)view.findViewById(R.id.tv_message);
            //昵称
            TextView nick=(TextView)view.findViewById(R.id.msg_nc);
            //头像
            ImageView head=(ImageView)view.findViewById(R.id.chater_tx);
            time.setText(hashMap.get("time"));
            SpecificStringUtil.setFaceText(context, hashMap.get("det"));
            nick.setText( GlobalVar.selfinfoHash.get("p2"));
            // The avatar uses p33 and sex p4 from the user's own info, not from the message row.
            MyImageLoaderHelper.loadTx_self(GlobalVar.hiydapp, GlobalVar.selfinfoHash.get("p33"),
                    GlobalVar.selfinfoHash.get("p4"), 2, head);
            // Called only when the last row is bound, so scrolling through history does not jump.
            if (isLastRow(hashMap)) {
                CFC.selectLastOne();
            }
        }

        return  view;
    }
    private View  receiveMessage(HashMap<String,String> hashMap){
        View view = inflater.inflate(R.layout.adp_recive_text_customer_service, null);
        TextView time=(TextView)view.findViewById(R.id.receive_time);
        //内容
        TextView context=(TextView)view.findViewById(R.id.kf_message);
        String timeStr  = hashMap.get("time");
        String contextStr  = hashMap.get("det");
        time.setText(timeStr);
        SpecificStringUtil.setFaceText(context, contextStr);
        // Called only when the last row is bound, as in sendMessage.
        if (isLastRow(hashMap)) {
            CFC.selectLastOne();
        }
        return  view;
    }
    /**
     * Compares by reference, so only the exact map object at the end of the list matches, not an
     * equal copy; in a list of 3, only the map at index 2 triggers selectLastOne.
     */
    private boolean isLastRow(HashMap<String,String> hashMap){
        return !customerData.isEmpty() && customerData.get(customerData.size() - 1) == hashMap;
    }
}

/*
 * Keeps the customer-service conversation in a static list and mirrors each incoming service
 * message into the single-chat list as one type-4 entry. Incoming text, either derived from a
 * status code through customerServiceTold or taken from a message map, goes to the single-chat
 * cache first. It is then appended to csData with the service as sender, and the chat screen
 * registered through the constructor is refreshed. addOneSendMessage records the user's own
 * outgoing text in csData without a refresh.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.ChatActivity_for_CustomerService;
import com.brasalix.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import lu.calnerel.mhd.R;

/**
 * 系统客服数据类
 */
public class CustomerServicePartVar {

    /* 系统客服数据 */
    private static ArrayList<HashMap<String, String>> csData = new ArrayList<HashMap<String, String>>();
    /**
     * Static, so constructing a new instance replaces the screen that every static method
     * refreshes.
     */
    private static ChatActivity_for_CustomerService CFC = null;// 维护指向UI


    public CustomerServicePartVar(ChatActivity_for_CustomerService aCFC) {
        CFC = aCFC;
    }

    /**
     * 将客服的ss状态转换为具体的描述
     * 
     * @param ss
     *            客服的状态码
     */
    public static void customerServiceTold(String ss) {
        String det = getCustomerServiceMessage(ss);// 获取具体描述
        singleCacheAdd(det);// 单聊体添加一次
        customerServiceMessage(det);// 界面添加一次

    }

    /**
     * 添加系统客服消息
     * 
     * @param hashMap
     *            系统客服消息
     */
    public static void customerServiceMessage(HashMap<String, String> hashMap) {
        String det = hashMap.get("det");
        singleCacheAdd(det);// 单聊体添加一次
        customerServiceMessage(det);// 界面添加一次
    }

    /* 在客服对话框发送消息 */
    public static void addOneSendMessage(String det) {
        String time = TimeUtil.getCurrentTime();
        // Outgoing rows put the service's fixed id in m and the user in j, the reverse of the
        // layout customerServiceMessage(String) uses for incoming rows.
        String m = "9786497";// 发送方同意是使用 系统客服方的DD
        String j = GlobalVar.selfDd;// GlobalVar.userDd接收方是自己
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("det", det);
        hashMap.put("time", time);
        hashMap.put("j", j);
        hashMap.put("m", m);
        csData.add(hashMap);
    }

    /* 获取客服消息 */
    public static ArrayList<HashMap<String, String>> getCsData() {
        return csData;
    }

    /* 添加客服消息到单聊缓存体 */
    private static void singleCacheAdd(String det) {
        // The single-chat list keeps one entry for the service: getNumOfType4 removes existing
        // type-4 entries and sums their unread_num, and the new entry carries that sum plus one.
        // For example, one entry with unread_num 2 is replaced by a new entry with 3.
        int unreadnum = getNumOfType4() + 1;
        String type = "4";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("m", GlobalVar.selfDd);
        hashMap.put("type", type);
        hashMap.put("det", det);
        hashMap.put("unread_num", "" + unreadnum);
        HiydApplication.singlechatpartVar.addHashMap(hashMap);
    }

    /**
     * 客服返回的 具体信息
     * 
     * @param det
     *            客服返回的 信息
     */
    private static void customerServiceMessage(String det) {
        String time = TimeUtil.getCurrentTime();
        String j = "9786497";// 发送方同意是使用 系统客服方的DD
        String m = GlobalVar.selfDd;// GlobalVar.userDd接收方是自己
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("det", det);
        hashMap.put("time", time);
        hashMap.put("j", j);
        hashMap.put("m", m);
        csData.add(hashMap);
        updateUI();
    }

    /**
     * 处理客服返回的不同 ss状态
     * 
     * @param ss
     *            客服返回的ss的值
     * @return 处理客服状态后的 消息
     */
    private static String getCustomerServiceMessage(String ss) {
        String s = null;
        // Only codes 5 and 8 map to text; any other code, including 14, returns null, and that
        // null is then stored as det. ss must be non-null.
        if (ss.equals("5")) {
            s = HiydApplication.context
                    .getString(R.string.customer_service_ss5);
        } else if (ss.equals("8")) {
            s = HiydApplication.context
                    .getString(R.string.customer_service_ss8);
        } else if (ss.equals("14")) {
        }
        return s;
    }

    /* 获得类型4，客服消息总条数 */
    private static int getNumOfType4() {
        LinkedList<Map<String, String>> sin_datasource = HiydApplication.singlechatpartVar
                .getSin_datasource();
        String _type = "4";
        String _typeStr;
        String _unreadnumStr;
        int numInt = 0;
        if (sin_datasource.isEmpty()) {
            numInt = 0;
        } else {
            // Each entry needs a type, since equals is called on it, and each type-4 entry needs
            // an unread_num that parses as an int.
            for (int i = 0; i < sin_datasource.size(); i++) {
                Map<String, String> map = sin_datasource.get(i);
                _typeStr = map.get("type");
                _unreadnumStr = map.get("unread_num");
                if (_typeStr.equals(_type)) {
                    numInt = numInt + Integer.parseInt(_unreadnumStr);
                    sin_datasource.remove(map);
                }
            }
        }
        return numInt;
    }

    /**
     * 改变UI界面
     */
    private static void updateUI() {
        if (CFC != null) {
            CFC.updateUI();
        }
    }
}

/*
 * Holds the shared data behind the circle screens: a member list, a microblog list and a
 * group-chat list, together with the fragments that display them. Server results arrive through
 * the setters and add methods, which replace or extend a list and then call updateUI on the
 * registered fragment, if any. Microblog updates are posted to the front of the main looper queue,
 * while group-chat updates run on the caller's thread. Incoming group messages are kept only when
 * they match the circle currently chosen in CirclePropertyPartVar. The group list is trimmed after
 * each add or replace made here.
 */
package com.brasalix.hyd.entity;

import android.os.Handler;
import android.os.Looper;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.task.GroupChatTask;
import com.brasalix.hyd.ui.activity.frament.CircleGroupChatFrament;
import com.brasalix.hyd.ui.activity.frament.CircleMemberFrament;
import com.brasalix.hyd.ui.activity.frament.CircleMicroblogFrament;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CircleThreeMemberPartVar {
    private static CircleThreeMemberPartVar circleThreeMemberPartVar;


    private static List<Map<String, String>> dataCircleMember;
    private static ArrayList<HashMap<String, String>> dataCircleMicrolog;// 微博数据集合
    private static ArrayList<HashMap<String, String>> dataCircleGroup;// 群聊场所数据集合

    private static HashMap<String, String> proData;// 圈子属性

    /**
     * Group-chat and microblog fragments are set through the setters. While a fragment is null,
     * updates change data without refreshing any screen.
     */
    private CircleMemberFrament circleMemberFrament;// 成员界面
    private CircleMicroblogFrament circleMicroblogFrament;// 微博界面
    private CircleGroupChatFrament circleGroupChatFrament;// 群聊场所界面

    private CircleThreeMemberPartVar() {
        dataCircleMember = new LinkedList<>();
        dataCircleMicrolog = new ArrayList<HashMap<String, String>>();
        dataCircleGroup = new ArrayList<HashMap<String, String>>();
    }

    public static CircleThreeMemberPartVar getInstance() {
        if (circleThreeMemberPartVar == null) {
            circleThreeMemberPartVar = new CircleThreeMemberPartVar();
        }
        return circleThreeMemberPartVar;
    }

    /**
     * 获取圈子成员页面数据
     *
     * @return 圈子成员页面数据
     */
    public static List<Map<String, String>> getmessageData() {
        return dataCircleMember;
    }

    /**
     * 设置圈子成员页面数据源
     *
     * @param list 要设置的数据源
     */
    public static void setmessageData(List<Map<String, String>> list) {
        dataCircleMember = list;
    }

    /**
     * 获得圈子页面数据
     *
     * @return 圈子微博页面数据
     */
    public ArrayList<HashMap<String, String>> getDataCircleMicrolog() {
        return dataCircleMicrolog;
    }

    /**
     * 设置圈子页面数据源
     *
     * @param list 要设置的数据源
     */
    public void setMicroblogData(final ArrayList<HashMap<String, String>> list) {
        // The Runnable is placed ahead of pending main-thread messages, so the list swap and
        // updateUI happen on the UI thread after this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                dataCircleMicrolog = list;// 从服务器上获取微博数据
                // A null list is still stored; it only skips the refresh and logs.
                if (dataCircleMicrolog == null
                        || circleMicroblogFrament == null) {
                    LogUtil.loge(getClass().getName(),
                            "dataCircleMicrolog is null");
                } else {
                    circleMicroblogFrament.updateUI();

                }
            }
        });
    }

    public void addMicroblogData(final ArrayList<HashMap<String, String>> list) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Because each post goes to the front of the queue, an add posted after a set that
                // has not yet run executes first and appends to the old list.
                if (dataCircleMicrolog == null) {
                    LogUtil.loge(getClass().getName(),
                            "dataCircleMicrolog is null");
                } else {
                    // list must be non-null, because addAll throws NullPointerException on null.
                    dataCircleMicrolog.addAll(list);// 从服务器上获取微博数据
                    if (circleMicroblogFrament != null) {
                        circleMicroblogFrament.updateUI();
                    }
                }
            }
        });
    }

    /**
     * 获取群聊场所数据
     * 
     * @return 群聊场所数据
     */
    public ArrayList<HashMap<String, String>> getdataCircleGroup() {
        return dataCircleGroup;
    }

    /**
     * 设置群聊场所页面数据
     * 
     * @param data
     *            要设置的数据
     */
    public void setDataCircleGroup(ArrayList<HashMap<String, String>> data) {
        // When data is a different list, clear() empties the previous list object before the field
        // is pointed at data. Anything still holding the old list sees it empty.
        if (dataCircleGroup != data) {
            dataCircleGroup.clear();
        }
        dataCircleGroup = data;// 从服务器上获取群聊场所数据
        // Trimming runs on the newly assigned list, so an oversized server list is cut to its
        // newest 101 entries.
        limitDataNumOfGroup();
        if (circleGroupChatFrament == null) {
            LogUtil.loge(getClass().getName(),
                    "setDataCircleGroup circleGroupChatFrament is null");
        } else {
            circleGroupChatFrament.updateUI();
        }
    }

    public void setCircleGroupChatFrament(
            CircleGroupChatFrament circleGroupChatFrament) {
        this.circleGroupChatFrament = circleGroupChatFrament;
    }

    public CircleGroupChatFrament getCircleGroupChatFrament() {
        return circleGroupChatFrament;
    }

    public void setCircleMicroblogFrament(
            CircleMicroblogFrament circleMicroblogFrament) {
        this.circleMicroblogFrament = circleMicroblogFrament;
    }

    /**
     * 请求圈子成员 微博 群聊天记录
     */
    public void circleThreeMemberDataInit() {
        // Delegates the request to the application's circle handler; nothing here changes the
        // stored lists.
        HiydApplication.handlerForCircle.loading();
    }

    /**
     * 添加一条消息到列表
     * 
     * @param hashMap
     *            需要添加的消息
     */
    public void addOneMessageToCircleGroup(HashMap<String, String> hashMap) {
        // Reads the live property map on every call, so a circle change in CirclePropertyPartVar
        // applies to the next message.
        proData = HiydApplication.circlePropertyPartVar
                .getCirclePropertyDataSource();

        if (!hashMap.isEmpty()) {
            String f = hashMap.get("f");
            String m = hashMap.get("h");
            String circleF = proData.get("f");
            String gco = proData.get("gno");

            LogUtil.logw(getClass().getName(), "loading||q6=" + m + "||gno="
                    + gco);
            // A message belongs to the shown circle when its f equals the circle's f and its h
            // equals the circle's gno. A non-empty message must carry f, since f.equals would
            // throw on null.
            if (f.equals(circleF) && m.equals(gco)) {
                dataCircleGroup.add(hashMap);
                limitDataNumOfGroup();
                // The unread count rises only for messages that were kept.
                CircleUnreadNumPartVar.addOneGroupNum();
                if (circleGroupChatFrament != null) {
                    circleGroupChatFrament.updateUI();
                }
            }
        }
    }

    /**
     * 发送群聊消息(修改发送状态)
     * 
     * @param parameter
     *            参数
     * @param row
     *            需要修改的数据
     */
    public void sendGroupMessage(Parameter parameter,
            final HashMap<String, String> row) {
        // row is changed in place, so whatever list holds it shows the new status after updateUI.
        // exc starts the task.
        new GroupChatTask(GlobalVar.hiydapp, parameter) {

            @Override
            public void onResult(ArrayList<HashMap<String, String>> rs) {
                if (!rs.isEmpty()) {
                    String p1 = rs.get(0).get("p1");
                    // Status becomes 1 when the server's first p1 is "1" and -1 otherwise. An
                    // empty result leaves the status as it was.
                    if ("1".equals(p1)) {
                        row.put("status", "1");
                    } else {
                        row.put("status", "-1");
                    }
                } else {
                    LogUtil.loge(getClass().getName(), "onResult is null");
                }
                if (circleGroupChatFrament != null) {
                    circleGroupChatFrament.updateUI();
                }
            }
        }.exc();

    }

    /**
     * 对外提供刷新群聊场所接口
     */
    public void circleGroupUpdateUI() {
        if (circleGroupChatFrament != null) {
            circleGroupChatFrament.updateUI();
        }
    }

    /**
     * 当群聊场所的数量超过150条的时候,清理旧的数据
     */
    private void limitDataNumOfGroup() {
        if (!dataCircleGroup.isEmpty()) {
            int size = dataCircleGroup.size();
            // Above 150 entries the oldest are dropped down to 101. With 151 entries, subList(0,
            // 50) is cleared in place, leaving the newest 101.
            if (size > 150) {
                dataCircleGroup.subList(0, size - 101).clear();
            }
        }
    }
}

/*
 * Loads the current circle's feed posts and group chat. Every method that needs circle settings
 * first re-reads them from `HiydApplication.circlePropertyPartVar` into `proData`, and results are
 * handed to `HiydApplication.circleThreeMemberPartVar`. `loading()` runs a feed load, with the
 * direction chosen by `down`, and then the group-chat sequence. That sequence sets up the location
 * group on a background pool once per process, sends a join request, reads stored chat rows, and
 * fetches messages from the network only when none are stored. The paging counters and flags are
 * static, so every instance shares them.
 */
package com.brasalix.hyd.ui.activity.handler;

import Net.IO.BackHandler;
import Net.IO.MTBaseTask;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_dataDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_fx_pack;
import com.brasalix.hyd.packdata.Kk5_pack;
import com.brasalix.hyd.task.EnterGroupTask;
import com.brasalix.hyd.task.NonTask;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HandlerForCircle {

    /**
     * 下拉刷新
     */
    private static int indexDOWN = 1;
    /**
     * 上拉加载更多
     */
    private static int indexUP = 1;

    /**
     * Chooses refresh (`true`) or load-more for `loading()`. It is never reassigned here, so
     * `loading()` always refreshes.
     */
    private static Boolean down = true;

    /**
     * One-time guard for the location-group setup. It is static, so once cleared it stays cleared
     * for every instance in the process.
     */
    private static Boolean flag = true;

    /**
     * Overwritten at the start of each method that reads it, so keys are always taken from the
     * circle properties current at call time.
     */
    private HashMap<String,String> proData = new HashMap<>();


    // 判断是下拉刷新还是加载更多用标记 down 区分
    public void loading(){
        microblogLoading(down);
        groupchatLoading();
    }


    public void memberLoading(Boolean status){
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        // 判断当前是否滚动到第一项
        if (status){
            memberLoadingDOWN();
        }else {
            memberLoadingUP();
        }

    }

    /**
     *  最新成员查询
     * @param f  标志
     * @param bh 指令编号
     * @param dd 用户DD
     * @param ssu  校验码
     * @param gco  圈子编号
     * @param ss  校验标志
     * @param ph  页号
     * @param mis  间隔
     */
    private void memberLoadingList(String f,String bh,String dd,String ssu,String gco,String ss,String ph,long mis){

        Parameter pa = Kk1_fx_pack.pack_findUsers(f,bh,dd,ssu,gco,ss,ph,mis) ;
        MTBaseTask task = new MTBaseTask(pa, 1) {
            @Override
            public void onResult(ArrayList<HashMap<String, String>> alh) {

            }
        };
        taskBackHandler(task);

    }

    /**
     * The back handler is attached before `exc()` so that it is in place before the task starts
     * running.
     */
    private void taskBackHandler(MTBaseTask task){
        task.setBackHandler(new BackHandler() {
            @Override
            public void doResultInBack(ArrayList<HashMap<String, String>> alh) {
            }
        });
        task.exc();
    }

    private void memberLoadingDOWN(){

    }

    private void memberLoadingUP(){

    }



    /**
     *  圈子动态查询
     * @param status true 为下拉刷新，false 为加载更多
     */
    public void microblogLoading(Boolean status){
        // 获得我的圈特有属性参数
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        String f = proData.get("f");
        String j = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        // Key `h` serves as the group number here and in the chat methods below.
        String gno = proData.get("h");
        if (status){
            microblogLoadingDOWN(f,gno,j,ssu);
        }else {
            microblogLoadingUP(f,gno,j,ssu);
        }
    }

    private void microblogLoadingUP(String f,String gno,String j,String ssu){
        Parameter pa = Kk5_pack.getWeiboByGroup(f,gno,j,ssu,indexUP + "");
        new MTBaseTask(pa,0){
            @Override
            public void onResult(ArrayList<HashMap<String, String>> alh) {

                // An empty response changes nothing, and `indexUP` is not advanced, so the next
                // load-more asks for the same page again.
                if (alh.isEmpty()){

                }else{
                    // The first row is removed and only the remaining rows are passed on. A
                    // one-row response therefore still advances the page and appends an empty
                    // list.
                    alh.remove(0);
                    indexUP++;
                    // 进行数据设置
                    HiydApplication.circleThreeMemberPartVar.addMicroblogData(alh);
                }

            }
        }.exc();

    }

    /**
     * This replaces the feed via `setMicroblogData` instead of appending. `indexUP` is not reset,
     * so a later load-more continues from its own count.
     */
    private void microblogLoadingDOWN(String f,String gno,String j,String ssu){

        Parameter pa = Kk5_pack.getWeiboByGroup(f,gno,j,ssu,indexDOWN + "");
        new MTBaseTask(pa,0){
            @Override
            public void onResult(ArrayList<HashMap<String, String>> alh) {
                if(alh.isEmpty()){
                }else{
                    // 去掉第一个元素
                    alh.remove(0);
                    // 进行数据设置
                    HiydApplication.circleThreeMemberPartVar.setMicroblogData(alh);
                }
            }
        }.exc();

    }


    /**
     *  圈子群聊
     */
    private void groupchatLoading(){
        if(flag){
            LogUtil.logw(this.getClass().getName(), "flag=" + "groupchatLoading+"+flag);
            // 第一次，初始化加载地点群
            locationGroupInit();
        }
        // The join request is sent on every call, including the first, when the background setup
        // also sends one.
        joinGroupTask();
        // When stored rows exist, `isNullCircleGroupMessageDB` has already pushed them to the UI,
        // so only the empty case needs a network load.
        Boolean b =isNullCircleGroupMessageDB();
        if(b){
            loadGroupMessageTask();
        }

    }


    /**
     *  初始化地点群
     */
    private void locationGroupInit(){
        // The flag is cleared before the job is queued, so a second call made before the job runs
        // does not queue another setup.
        flag = false;
        HiydApplication.database_threadpool.execute(new Runnable() {
            @Override public void run() {
                // Runs on `database_threadpool`, so the database read and the task starts stay off
                // the caller's thread.
                loadLocationGroup();
            }
        });
    }


    /** 第一次，初始化地点群 */
    private void loadLocationGroup() {
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        Context context = GlobalVar.hiydapp;
        String f = proData.get("f");
        String j = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        // `cco` comes from the global `GlobalVar.gco`. `gno` comes from property key `gno`, unlike
        // the other methods, which use key `h`.
        String cco = GlobalVar.gco;
        String gno = proData.get("gno");
        String gty = proData.get("gty");
        String gna = proData.get("gna");
        String gco = proData.get("gco");
        String on = "1";
        // Current time in milliseconds, used as the command number. The same value goes into both
        // message requests below.
        String bh = System.currentTimeMillis()+"";
        String ss = proData.get("groupss");
        // 查找数据库中是否已有此群
        ArrayList<HashMap<String, String>> data = Group_chat_dataDao.readByDD_GNO(j, cco, context);
        // With no stored chat for `cco`, it joins and then requests messages for both `cco` and
        // `gno`. Otherwise it only joins.
        if (data.isEmpty()) {
            // 1、加入组群
            new EnterGroupTask(context,f,j,ssu,cco,gno,gty,gna,gco,on).exc();

            // 2、加载聊天消息
            Parameter par =Kk1_fx_pack.pack_loadMessage_group(f,j,ssu,bh,cco,ss);
            new NonTask(par, 0).exc();

            // 3、同上
            Parameter par1 =Kk1_fx_pack.pack_loadMessage_group(f,j,ssu,bh,gno,ss);
            new NonTask(par1, 0).exc();

        } else {
            // 1、加入组群
            new EnterGroupTask(context,f,j,ssu,cco,gno,gty,gna,gco,on).exc();

        }
    }



    /**
     * 从数据库读取群聊消息数据
     * @return 数据库中没有群聊消息时为 true
     */
    private Boolean isNullCircleGroupMessageDB() {
        Boolean b;
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        Context context = GlobalVar.hiydapp;
        String j = GlobalVar.selfDd;
        String gno  = proData.get("h");
        // A missing `h` falls back to group `"001"`. `joinGroupTask` and `loadGroupMessageTask`
        // use the same fallback, so all three target the same group.
        if (gno == null){
            gno = "001";
        }
        LogUtil.logw(this.getClass().getName(),"loading"+"||gno="+gno);
        // 查找数据库
        ArrayList<HashMap<String, String>> data = Group_chat_dataDao.readByDD_GNO(j,gno,context);
        if(data.isEmpty()){
            LogUtil.logw(this.getClass().getName(),"loading"+ "data is null");
            // The query result goes to the UI in both branches, so an empty result clears the
            // displayed group messages.
            HiydApplication.circleThreeMemberPartVar.setDataCircleGroup(data);
            b =true;
        }else{
            HiydApplication.circleThreeMemberPartVar.setDataCircleGroup(data);
            b =false;
        }
        return b;
    }


    /**
     *  加入组群
     */
    private void joinGroupTask(){
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        Context context = GlobalVar.hiydapp;
        String f = proData.get("f");
        String j = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        String gco = GlobalVar.gco;
        // gno圈圈号
        String gno  = proData.get("h");
        if (gno == null){
            gno = "001";
        }
        String gty = proData.get("gty");
        String gna = proData.get("gna");
        // `gco` is the global group code and `gco2` is the circle's own `gco` property; both are
        // passed to the join task.
        String gco2 = proData.get("gco");
        String on = "1";
        //1、加入组群
        new EnterGroupTask(context,f,j,ssu,gco,gno,gty,gna,gco2,on).exc();
    }


    /**
     * 加载群消息数据
     */
    private void loadGroupMessageTask() {
        proData = HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource();
        // 加载聊天消息列表
        String f = proData.get("f");
        String j = GlobalVar.selfDd;
        String ssu = GlobalVar.ssu;
        // gno圈圈号
        String gno  = proData.get("h");
        if (gno == null){
            gno = "001";
        }
        // Current time in milliseconds, used as the command number for this request.
        String bh = System.currentTimeMillis()+"";
        String ss = proData.get("groupss");
        LogUtil.logw(this.getClass().getName(), "loading" + "||f=" + f + "gno=" + gno+"ss="+ss);
        // 2、加载聊天消息
        Parameter par =Kk1_fx_pack.pack_loadMessage_group(f,j,ssu,bh,gno,ss);
        new NonTask(par, 0).exc();
    }

}

/*
 * Keeps one process-wide map of circle settings (sex, online filter, province, city, group codes
 * and counts) that screens read through getInstance. The first getInstance fills the map with
 * built-in defaults, then overrides the location keys with values saved in shared preferences.
 * defaultProperty writes a chosen area code both into the map and back to preferences, so the next
 * initialisation picks it up. changeCheckDD reruns initialisation when the current user is not the
 * one recorded by setCirclePropertyDataSource.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.HiydApplication;

import java.util.HashMap;

public class CirclePropertyPartVar {
    private static CirclePropertyPartVar circlePartVar;
    private static HashMap<String, String> circlePropertyDataSource; // 圈子属性数据

    /**
     * Only setCirclePropertyDataSource records this value, so until it runs the field stays null
     * and every changeCheckDD call with a non-null GlobalVar.selfDd reruns initPropertyData.
     */
    private static String selfDD;// 上次查看的自己的DD,之所以记录这个值,是因为如果下次再查看圈子的时候,
    // 发现当前用户的DD和查看后的卖的DD不同了,就要吧圈子属性初始化一遍,因为需要设置默认最新的本地的属性

    private CirclePropertyPartVar(){
        circlePropertyDataSource = new HashMap<String, String>();
        /*初始化 圈子属性属性*/
        initPropertyData();
    }


    /**
     * Lazily creates the single instance on first call. The constructor also runs
     * initPropertyData, so shared preferences must be ready before the first call.
     */
    public static CirclePropertyPartVar getInstance() {
        if (circlePartVar == null) {
            circlePartVar = new CirclePropertyPartVar();
        }
        return circlePartVar;
    }

    public HashMap<String, String> getCirclePropertyDataSource() {
        return circlePropertyDataSource;
    }

    public void setCirclePropertyDataSource(HashMap<String, String> cir) {
        // Records the user at the moment the map is replaced; changeCheckDD compares against this
        // value.
        selfDD = GlobalVar.selfDd;
        circlePropertyDataSource = cir;
    }

    /**
     * 比较现在使用的DD
     */
    public void changeCheckDD() {
        // 如果圈子属性的dd不等于当前用户的dd,说明自己登录了其他用户,那么需要把自己的默认属性更新为自己的同城交友圈
        if (selfDD != GlobalVar.selfDd)
            initPropertyData();
    }

    /**
     * 第一次使用的时候初始化圈子属性数据
     */
    private void initPropertyData() {
        // Defaults are written first so every key exists even when nothing was saved; gco is
        // reused for gno and h, so all three start as the same code.
        String sex = "1"; //圈子性别
        String onlionTime = "1";    //圈子在线
        String provinceName = "全国";
        String cityName = "全国";
        String gco = "001";
        String cna = "同城交友圈";
        String gna = "同城交友圈";
        String f = "12";
        String groupss = "7";
        String memss = "6";
        String joinss = "13";
        String gty = "2";


        /* 为了显示数据的原子性，把圈子属性放入到一个HashMap<String,String>中 */
        circlePropertyDataSource.put("sex", sex);
        circlePropertyDataSource.put("onlionTime", onlionTime);
        circlePropertyDataSource.put("provinceName", provinceName);
        circlePropertyDataSource.put("cityName", cityName);
        circlePropertyDataSource.put("gco", gco);
        circlePropertyDataSource.put("gno", gco);
        circlePropertyDataSource.put("cna", cna);
        circlePropertyDataSource.put("gna", gna);
        circlePropertyDataSource.put("gty", gty);
        circlePropertyDataSource.put("f", f);
        circlePropertyDataSource.put("groupss", groupss);
        circlePropertyDataSource.put("memss", memss);
        circlePropertyDataSource.put("joinss", joinss);
        circlePropertyDataSource.put("h", gco);

        // These are the same keys defaultProperty writes, so a circle chosen there is restored
        // here.
        String gco1 = HiydApplication.mySharedPreferences
                .getStringToSharedPreferences("gco");
        String h = HiydApplication.mySharedPreferences
                .getStringToSharedPreferences("h");
        String cityName1 = HiydApplication.mySharedPreferences
                .getStringToSharedPreferences("cityName");
        String provinceName1 = HiydApplication.mySharedPreferences
                .getStringToSharedPreferences("provinceName");

        // The saved location replaces the defaults only when a non-empty gco was saved; gno and h
        // then both take the saved h. Otherwise all defaults stay.
        if (gco1 != null && !gco1.isEmpty()) {
            circlePropertyDataSource.put("gco", gco1);
            circlePropertyDataSource.put("gno", h);
            circlePropertyDataSource.put("h", h);
            circlePropertyDataSource.put("provinceName", provinceName1);
            circlePropertyDataSource.put("cityName", cityName1);
        }
    }


    /**
     * 设置默认圈子
     */
    public void defaultProperty(String h) {
        // A null h leaves both the map and preferences untouched. A non-null h must be non-empty,
        // because charAt(0) on an empty string throws StringIndexOutOfBoundsException.
        if (h != null) {
            String proName = HiydApplication.manageLocateData.getCityStr(h);
            circlePropertyDataSource.put("cityName", proName);
            HiydApplication.mySharedPreferences
                    .putStringToSharedPreferences("cityName", proName);
            // The first character picks the province label: a code starting with an ASCII letter,
            // e.g. "A1", gets the by-region label, and any other first character, e.g. "1", gets
            // the by-province label. Both branches set gco to h.
            if((""+h.charAt(0)).matches("[a-zA-Z]")){
                circlePropertyDataSource.put("provinceName", "按大区划分");
                circlePropertyDataSource.put("gco", h);
                HiydApplication.mySharedPreferences
                        .putStringToSharedPreferences("gco", h);
                HiydApplication.mySharedPreferences
                        .putStringToSharedPreferences("provinceName", "按大区划分");
            }else{
                circlePropertyDataSource.put("provinceName", "按省份划分");
                circlePropertyDataSource.put("gco", h);

                HiydApplication.mySharedPreferences
                        .putStringToSharedPreferences("gco", h);
                HiydApplication.mySharedPreferences
                        .putStringToSharedPreferences("provinceName", "按省份划分");
            }
            // gco, gno and h all end as the same code, which is the layout initPropertyData
            // restores from preferences.
            circlePropertyDataSource.put("gno", h);
            circlePropertyDataSource.put("h", h);
            HiydApplication.mySharedPreferences.putStringToSharedPreferences("h", h);
        }
    }
}

/*
 * Stores group membership rows in group_added, one logical row per pair of dd and gno, holding
 * group fields and a receive flag. save and setGroupLimit both upsert: they first query the pair,
 * then update when a row exists and insert otherwise. The lookup runs outside the lock, and only
 * the write holds the lock on the write database. isAdded and getGroupLimit only read.
 * getGroupLimit treats a missing row as "1", so an unknown group counts as receiving.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.Map;

/**
 * 群成员表
 * 
 * */
public class GroupAddedDao {
    private static String table = "group_added";
    /**
     * save reads the incoming map by these same keys, so callers must fill the map using them.
     */
    public static String DD = "dd";
    public static String GNO = "gno";
    public static String GTY = "gty";
    public static String GNA = "gna";
    public static String GCO = "gco";
    public static String RECEIVE = "receive";// 是否接受群消息，默认是接收
    /**
     * Upserts the row for dd and the map's "gno". All five map fields, including receive, are
     * copied as they are. A map without receive therefore overwrites an earlier setGroupLimit
     * value with null. For example, with row (dd=5, gno=9, receive="0"), calling save with no
     * "receive" key leaves receive null.
     */
    public static void save(Map<String, String> map, Context c, String dd) {//保存信息列表
        SQLiteDatabase db = HiydApplication.WriteDB;
        // 查询是否有该群
        String sql = "select * from " + table + " where dd=? and gno=?";
        Cursor c1 = null;
        ContentValues values;
        try {
            // The existence check reads through WriteDB outside the synchronized block, so two
            // concurrent saves for the same pair can both miss and both insert.
            c1 = db.rawQuery(sql, new String[] { dd, map.get("gno") });
            values = new ContentValues();
            values.put(DD, dd);
            values.put(GNO, map.get(GNO));
            values.put(GCO, map.get(GCO));
            values.put(GNA, map.get(GNA));
            values.put(GTY, map.get(GTY));
            values.put(RECEIVE, map.get(RECEIVE));
            if (c1.moveToFirst()) {// 有记录则更新
                synchronized (db) {
                    try {
                        // An update rewrites all six columns, not only the ones that changed.
                        db.update(table, values, "dd=? and gno=?", new String[] { dd, map.get(GNO) });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {// 无记录则插入
                synchronized (db) {
                    try {
                        // GNA is the nullColumnHack; the values here are never empty because dd is
                        // always put.
                        db.insert(table, GNA, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }

    }

    /**
     * 查看是否已加入指定群
     * 
     * */
    public static boolean isAdded(String dd, String gno, Context c) {
        SQLiteDatabase db = HiydApplication.ReadDB;
        // 查询是否有该群
        String sql = "select * from " + table + " where dd=? and gno=?";
        Cursor c1 = null;
        boolean isAdded = false;
        try {
            c1 = db.rawQuery(sql, new String[] { dd, gno });
            isAdded = c1.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return isAdded;
    }

    /**
     * 设置指定群是否接收群消息
     * 
     * @param gno 群号
     * @param isReceive 0不接收，1接收
     * */
    public static void setGroupLimit(String dd, String gno, String isReceive, Context c) {
        SQLiteDatabase db = HiydApplication.WriteDB;
        // 查询是否有该群
        String sql = "select * from " + table + " where dd=? and gno=?";
        if (gno != null) {
            Cursor c1 = null;
            try {
                c1 = db.rawQuery(sql, new String[] { dd, gno });
                if (c1.moveToFirst()) {// 更新
                    ContentValues values = new ContentValues();
                    values.put(RECEIVE, isReceive);
                    synchronized (db) {
                        try {
                            db.update(table, values, "dd=? and gno=?", new String[] { dd, gno });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {// 插入
                    ContentValues values = new ContentValues();
                    values.put(RECEIVE, isReceive);
                    values.put(GNO, gno);
                    values.put(DD, dd);

                    synchronized (db) {
                        try {
                            db.insert(table, GNO, values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.loge("mhdDAO", e.getMessage());
            } finally {
                if (c1 != null) {
                    c1.close();
                }
            }
        }
    }

    /**
     * 获得指定群是否可以接收群消息
     * 
     * @param gno 群号 return 0 不接收 1接收
     * */
    public static String getGroupLimit(String dd, String gno, Context c) {
        SQLiteDatabase db = HiydApplication.ReadDB;
        // 查询是否有该群
        String sql = "select * from " + table + " where dd=? and gno=?";
        if (gno == null) {
            return "";
        }
        Cursor c1 = null;
        try {
            c1 = db.rawQuery(sql, new String[] { dd, gno });
            if (c1.moveToFirst()) {// 有数据
                // This value can be null when the row came from save with no receive key.
                return c1.getString(c1.getColumnIndex(RECEIVE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return "1";
    }
}

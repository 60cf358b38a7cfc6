/*
 * Keeps a local list of dd values in the hylist table, reading through HiydApplication.ReadDB and
 * writing through HiydApplication.WriteDB. Each write locks on the write database object and drops
 * any exception without logging. addhy and deletehy send a "brasalix_RELATION_DATA_CHANGE"
 * broadcast after the change, carrying type 1, the dd and "a" or "d"; saveAll and deleteAllHy send
 * no broadcast. The readers log failures and then return an empty list or false.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友DAO
 * 
 * */

public class FriendsDao {
    /**
     * Every query and write in this class uses this table name.
     */
    private static String table = "hylist";
    /**
     * Replaces the whole table. It empties the table, then inserts one row per map holding only
     * that map's "p1" value as dd, and ignores all other keys. The delete and each insert take the
     * lock separately, so another writer can run between them. Duplicate p1 values give duplicate
     * rows.
     */
    public static void saveAll(ArrayList<HashMap<String, String>> list, Context c) {// 保存信息列表
        SQLiteDatabase db = HiydApplication.WriteDB;
        synchronized (db) {
            try {
                // An empty where clause with no arguments deletes every row.
                db.delete(table, "", new String[] {});
            } catch (Exception e) {
            }
        }
        for (HashMap<String, String> map : list) {
            ContentValues values = new ContentValues();
            values.put("dd", (String) map.get("p1"));
            synchronized (db) {
                try {
                    db.insert(table, "dd", values);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Returns the dd column of each row in cursor order. The list is empty when the table is empty
     * or the query fails.
     */
    public static ArrayList<String> getAlldd(Context c) {// 获取所有好友dd号
        SQLiteDatabase db = HiydApplication.ReadDB;
        String sql = "select  * from " + table;
        Cursor c1 = null;
        ArrayList<String> result = new ArrayList<String>();
        try {
            c1 = db.rawQuery(sql, new String[] {});

            while (c1.moveToNext()) {
                String dd = c1.getString(c1.getColumnIndex("dd"));
                result.add(dd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return result;
    }

    /**
     * Deletes any existing row for dd before inserting, so calling addhy("7") twice still leaves a
     * single row. A null dd does nothing and sends no broadcast. The broadcast is sent even when
     * the insert failed.
     */
    public static void addhy(String dd, Context c) {
        if (dd != null) {
            SQLiteDatabase db = HiydApplication.WriteDB;
            synchronized (db) {
                try {
                    db.delete(table, "dd=?", new String[] { dd });
                } catch (Exception e) {
                }
            }

            String sql = "insert into " + table + "(dd) values(?)";

            synchronized (db) {
                try {
                    db.execSQL(sql, new String[] { dd });
                } catch (Exception e) {
                }
            }

            // Listeners tell an add from a delete by the "a_d" extra.
            Intent intent = new Intent("brasalix_RELATION_DATA_CHANGE");
            intent.putExtra("type", 1);
            intent.putExtra("dd", dd);
            intent.putExtra("a_d", "a");
            c.sendBroadcast(intent);
        }

    }

    /**
     * A null dd is skipped. The broadcast is sent whether or not a matching row existed.
     */
    public static void deletehy(String dd, Context c) {
        if (dd != null) {
            String sql = "delete from " + table + " where dd=?";
            SQLiteDatabase db = HiydApplication.WriteDB;
            synchronized (db) {
                try {
                    db.execSQL(sql, new String[] { dd });
                } catch (Exception e) {
                }
            }

            Intent intent = new Intent("brasalix_RELATION_DATA_CHANGE");
            intent.putExtra("type", 1);
            intent.putExtra("dd", dd);
            intent.putExtra("a_d", "d");
            c.sendBroadcast(intent);
        }
    }

    /**
     * Returns true when at least one row matches dd. Returns false for a null dd, no match, or a
     * query error.
     */
    public static boolean isInFriends(String dd, Context c) {
        boolean is = false;
        if (dd != null) {
            SQLiteDatabase db = HiydApplication.ReadDB;
            Cursor c1 = null;
            try {
                c1 = db.query(table, new String[] { "dd" }, "dd=?", new String[] { dd }, "", "", "");
                is = c1.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.loge("mhdDAO", e.getMessage());
            } finally {
                if (c1 != null) {
                    c1.close();
                }
            }
        }
        return is;
    }

    /**
     * Does the same wipe as the first step of saveAll, but sends no broadcast.
     */
    public static void deleteAllHy(Context c) {// 删除所有
        SQLiteDatabase db = HiydApplication.WriteDB;
        synchronized (db) {
            try {
                db.delete(table, "", new String[] {});
            } catch (Exception e) {
            }
        }
    }

}

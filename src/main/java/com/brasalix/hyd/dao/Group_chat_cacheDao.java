/*
 * Keeps one summary row per pair of myddh and groupNo in group_chat_cache, holding the latest
 * group message fields and a msgnum count. A separate singNum table holds a num per dd and gno.
 * write_receive and write_send replace the pair's row by deleting it and reinserting it.
 * write_receive increments the old msgnum, while write_send copies num from singNum. Other methods
 * reset msgnum, read rows back in reverse cursor order, or delete rows by user or group. Most
 * methods use the static readDB and writeDB; setUnm with a group number uses
 * DBOpenHelper.getDatabase instead. Failures are printed and swallowed, so writers return 0 and
 * readers return 0 or an empty list.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 群消息缓存DAO
 * 
 * */

public class Group_chat_cacheDao {
    private static final String table = "group_chat_cache";
    public static final String NR = "nr";
    public static final String Q1 = "q1";
    public static final String Q2 = "q2";
    public static final String Q3 = "q3";
    public static final String Q4 = "q4";
    public static final String Q5 = "q5";
    public static final String Q6 = "q6";
    public static final String Q7 = "q7";
    public static final String F = "f";
    public static final String MYDDH = "myddh";
    public static final String MSG_NUM = "msgnum";// 本条消息，对该群而言的系列号
    public static final String SHEDDH = "sheddh";// 发送人抽调号
    public static final String GROUPNO = "groupNo";
    public static final String LASTSJ = "lastsj";
    public static final String SS = "ss";
    public static final String vistime = "vistime";// 浏览时间。插入时间

    /**
     * These fields copy HiydApplication's references when this class is first initialized, so a
     * later reassignment there is not seen here.
     */
    private static SQLiteDatabase readDB = HiydApplication.ReadDB;
    private static SQLiteDatabase writeDB = HiydApplication.WriteDB;

    /**
     * 会话
     * 
     * @param infoMap 消息实体
     * @param c 上下文
     * @param dd 自己的dd号
     * */
    public static synchronized int write_receive(Map<String, String> infoMap, Context c, String dd) {
        long d = 0;
        if (infoMap.get("h") == null) {
            return (int) d;
        }
        try {
            // 先查询是否已有该群记录，有则取出消息数并删除该记录
            String sql = "select msgnum from group_chat_cache where myddh=? and groupNo=?";
            Cursor c1 = null;
            try {
                c1 = writeDB.rawQuery(sql, new String[] { dd, infoMap.get("h") });
                int msgnum = 0;// 群内消息系列
                if (c1.moveToFirst()) {
                    msgnum = c1.getInt(c1.getColumnIndex(MSG_NUM));
                    // 有该条记录，删除掉该条记录
                    try {
                        // If this delete fails, the insert below still runs, and the pair ends up
                        // with two rows.
                        writeDB.delete("group_chat_cache", "myddh=? and groupNo=?", new String[] { dd, infoMap.get("h") });
                    } catch (Exception ex) {
                    }
                }
                msgnum++;
                ContentValues values = new ContentValues();
                // Map keys are renamed here: p1 goes to nr, j to sheddh, h to groupNo and p3 to
                // lastsj. vistime is the local clock in milliseconds.
                values.put(NR, infoMap.get("p1"));

                values.put(Q1, infoMap.get("q1"));
                values.put(Q2, infoMap.get("q2"));
                values.put(Q3, infoMap.get("q3"));
                values.put(Q4, infoMap.get("q4"));
                values.put(Q5, infoMap.get("q5"));
                values.put(Q6, infoMap.get("q6"));
                values.put(Q7, infoMap.get("q7"));
                values.put(F, infoMap.get("f"));
                values.put(SS, infoMap.get("ss"));
                values.put(MYDDH, dd);
                values.put(MSG_NUM, msgnum);
                values.put(SHEDDH, infoMap.get("j"));
                values.put(GROUPNO, infoMap.get("h"));
                values.put(LASTSJ, infoMap.get("p3"));
                values.put(vistime, System.currentTimeMillis());
                // Only write_receive stores "m" and ss, so a row written by write_send leaves them
                // null.
                values.put("m", infoMap.get("m"));


                try {
                    d = writeDB.insert(table, MYDDH, values);
                } catch (SQLiteFullException fe) {
                    Intent intent11 = new Intent("com.brasalix.db.full");
                    GlobalVar.hiydapp.sendBroadcast(intent11);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.loge("mhdDAO", e.getMessage());
            } finally {
                if (c1 != null) {
                    c1.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // SQLiteDatabase.insert returns -1 on failure, and row ids are positive, so d > 0 means a
        // row was inserted.
        if (d > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 获取指定系列号
     * 
     * @param dd 自己的dd
     * @param gno 群号
     * */
    public static int getMsgNumForDDGno(String dd, String gno) {
        SQLiteDatabase db = HiydApplication.ReadDB;
        String sql = "select msgnum from group_chat_cache where myddh=? and groupNo=? ";
        Cursor c = null;
        int msgNum = 0;
        try {
            c = db.rawQuery(sql, new String[] { dd, gno });

            if (c.moveToFirst()) {
                msgNum = c.getInt(c.getColumnIndex(MSG_NUM));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return msgNum;
    }

    /**
     * 发送群消息时更新会话记录
     * 
     * */
    public static int write_send(Map<String, String> infoMap, Context c, String dd) {
        long d = 0;
        try {
            // 读取已有的群消息数目
            int num = getSingNum(dd, infoMap.get("h"), c);
            // 删除会话表中相关数据
            try {
                writeDB.delete("group_chat_cache", "myddh=? and groupNo=?", new String[] { dd, infoMap.get("h") });
            } catch (Exception ex) {
            }

            ContentValues values = new ContentValues();
            values.put(NR, infoMap.get("p1"));

            values.put(Q1, infoMap.get("q1"));
            values.put(Q2, infoMap.get("q2"));
            values.put(Q3, infoMap.get("q3"));
            values.put(Q4, infoMap.get("q4"));
            values.put(Q5, infoMap.get("q5"));
            values.put(Q6, infoMap.get("q6"));
            values.put(Q7, infoMap.get("q7"));
            values.put(F, infoMap.get("f"));
            values.put(MYDDH, dd);
            values.put(MSG_NUM, num);
            values.put(SHEDDH, infoMap.get("j"));
            values.put(GROUPNO, infoMap.get("h"));
            values.put(LASTSJ, infoMap.get("p3"));
            values.put(vistime, System.currentTimeMillis());

            try {
                d = writeDB.insert(table, MYDDH, values);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        }

        if (d > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 设置指定群的未读消息数
     * 
     * @param unm 未读消息数
     * @param c 上下文
     * @param dd 自己的dd号
     * */

    public static void setUnm(String dd, String gno, int unm, Context c) {

        // Gets its database from DBOpenHelper and locks on it, unlike the other writers here,
        // which use writeDB without locking.
        SQLiteDatabase db = DBOpenHelper.getDatabase(c, 1);
        ContentValues values = new ContentValues();
        values.put(MSG_NUM, unm);
        synchronized (db) {
            try {
                db.update(table, values, MYDDH + "=? and " + GROUPNO + "=?", new String[] { dd, gno });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置群未读消息清空
     * 
     * */
    public static void clearGroupsUnm(String dd) {

        // Resets msgnum for every group of dd. The value is put as the string "0", while setUnm
        // uses an int.
        ContentValues values = new ContentValues();
        values.put("msgnum", "0");
        try {
            writeDB.update(table, values, "myddh=? ", new String[] { dd });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置系列号
     * 
     * @param gno 群号
     * @param num 值
     * */
    public static void setSingNum(String dd, String gno, int num, Context c) {
        ContentValues values = new ContentValues();
        values.put("num", num);
        try {
            writeDB.update("singNum", values, "dd=? and gno=?", new String[] { dd, gno });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 当前用户清空
     * */
    public static void cleanSingnum(String dd, Context c) {
        if (dd != null) {
            writeDB.delete("singNum", "dd=?", new String[] { dd });
        }
    }

    /**
     * 当前用户指定群的系列号
     * */
    public static int getSingNum(String dd, String gno, Context c) {
        String sql = "select num from singNum where dd=? and gno=?";
        Cursor c1 = null;
        try {
            c1 = readDB.rawQuery(sql, new String[] { dd, gno });
            int i = 0;
            if (c1.moveToFirst()) {
                i = c1.getInt(c1.getColumnIndex("num"));
                return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return 0;
    }

    /**
     * 设置当前用户所有群的消息数
     * 
     * @param unm 消息数
     * @param c 上下文
     * @param dd 自己的dd号
     * */

    public static void setUnm(String dd, int unm, Context c) {

        ContentValues values = new ContentValues();
        values.put(MSG_NUM, unm);

        try {
            writeDB.update(table, values, MYDDH + "=?", new String[] { dd });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群聊天详情
     * 
     * @param c 上下文
     * @param dd 自己的dd号
     * */

    public static ArrayList<HashMap<String, String>> read_function(String dd, Context c) {

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String sql = "select * from group_chat_cache where myddh=?";
        Cursor c1 = null;
        try {
            c1 = readDB.rawQuery(sql, new String[] { dd });
            String[] columns = c1.getColumnNames();
            // moveToLast returns false on an empty cursor, which skips the whole walk.
            if (c1.moveToLast()) {
                Map<String, String> map;

                map = new HashMap<String, String>();
                for (String column : columns) {
                    map.put(column, c1.getString(c1.getColumnIndex(column)));
                }
                list.add((HashMap<String, String>) map);

                while (c1.moveToPrevious()) {
                    map = new HashMap<String, String>();
                    for (String column : columns) {
                        map.put(column, c1.getString(c1.getColumnIndex(column)));
                    }
                    list.add((HashMap<String, String>) map);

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

        return list;

    }

    /**
     * 群聊天详情 删除
     * 
     * @param zrdd 用户的dd号
     * */
    public synchronized static void deleteGroupMessage(String zrdd, Context c) {
        try {
            writeDB.delete("group_chat_cache", "myddh=?", new String[] { zrdd });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定群的聊天记录
     * 
     * @param gno 群号
     * @param dd 用户的dd号
     * */
    public static void deleteByGno(String gno, String dd, Context c) {
        try {
            writeDB.delete("group_chat_cache", "groupNo = ? and myddh = ?", new String[] { gno, dd });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one map per singNum row of dd, with dd echoed from the argument and num read as a
     * string.
     */
    public static ArrayList<HashMap<String, String>> getSingnumBydd(String dd, Context c) {
        String sql = "select * from singNum where dd=?";
        Cursor c1 = null;
        ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
        try {
            c1 = readDB.rawQuery(sql, new String[] { dd });
            while (c1.moveToNext()) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dd", dd);
                map.put("num", c1.getString(c1.getColumnIndex("num")));
                map.put("gno", c1.getString(c1.getColumnIndex("gno")));
                rs.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.loge("mhdDAO", e.getMessage());
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        return rs;
    }

}

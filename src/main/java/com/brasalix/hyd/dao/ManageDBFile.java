/*
 * Opens the SQLite file hyd_locate.db, copying it from the bundled raw resource the first time,
 * and offers a few schema and insert helpers on it. The constructor opens the file at once, and
 * every helper then uses the db field. When opening fails, db stays null, so the helpers' calls
 * throw inside their try blocks and are only logged.
 */
package com.brasalix.hyd.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

import lu.calnerel.mhd.R;

public class ManageDBFile {
	public static final String PACKAGE_NAME = "wen.ddsjw.mhd";
	/**
	 * With the usual /data data directory this builds /data/data/wen.ddsjw.mhd.
	 */
	public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;
	private final String DBNAME = "hyd_locate.db";
	private SQLiteDatabase db;
	private Context context;

	public ManageDBFile() {
		this.context = HiydApplication.context;
		openDatabase();
	}

	private SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DBNAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level.
			if (!dir.exists())
				dir.mkdir();
			// The copy happens only while the file is absent, so later runs keep any changes made
			// to the copied database.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.hyd_locate);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;

				// Copies the resource in 8192-byte blocks until read reports no more bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			return db;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void renameTable(String oldName, String newName) {
		String sql = " ALTER TABLE " + oldName + " RENAME TO " + newName;
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), e.getMessage());
		}

	}

	/**
	 * 删除表格信息
	 */
	public void deleteTable() {
		String sql = "DROP TABLE country";
		try {
			db.execSQL(sql);
			LogUtil.logw(getClass().getName(), "success");
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), e.getMessage());
		}
	}

	public void creatTable() {
		String sql1 = "create table country(country text, Number text);";

		try {
			db.execSQL(sql1);
			LogUtil.loge(getClass().getName(), "success");
		} catch (Exception e) {
			LogUtil.loge(getClass().getName(), e.getMessage());
		}
	}

	/*
	 * 插入表数据
	 */
	public void insertTable(LinkedList<HashMap<String, String>> data) {
		// A null list throws here, outside any try; an empty one only logs.
		if (data.isEmpty())
			LogUtil.loge(getClass().getName(), "Null");
		else {
			String table = "city";
			String nullColumnHack = "Number";
			// One ContentValues is reused: each row overwrites all three keys before its insert
			// into city, so no value carries over.
			ContentValues values = new ContentValues();
			for (int i = 0; i < data.size(); i++) {
				HashMap<String, String> hash = data.get(i);
				String first = hash.get("English");
				String two = hash.get("Chinese");
				String three = hash.get("Number");

				values.put("English", first);
				values.put("Chinese", two);
				values.put("Number", three);
				try {
					db.insert(table, nullColumnHack, values);
				} catch (Exception e) {
					LogUtil.loge(getClass().getName(), e.getMessage());
				}
			}

		}
	}
}

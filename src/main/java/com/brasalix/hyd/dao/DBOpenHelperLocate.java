/*
 * Opens a read-write handle on a prebuilt SQLite file that ships as a raw resource, copying it out
 * to local storage the first time so later openings reuse that copy.
 */
package com.brasalix.hyd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import lu.calnerel.mhd.R;

/**
 * 缓存数据库
 * 
 */
public class DBOpenHelperLocate {

	public final String DBNAME = "hyd_locate.db";
	private SQLiteDatabase db;
	public final String PACKAGE_NAME = "wen.ddsjw.mhd";
	/**
	 * Built from "/data", the data directory path and the package name; the copied file sits in
	 * this directory under DBNAME.
	 */
	public final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

	public SQLiteDatabase getDb() {
		return db;
	}

	public DBOpenHelperLocate(Context context) {
		super();
		openDatabase(context);
	}

	private void openDatabase(Context context) {
		try {

			String databaseFilename = DATABASE_PATH + "/" + DBNAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Copies only when the file is absent, so an existing copy, including any changes
			// written to it, is kept.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.hyd_locate);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();

			}
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			// On any failure db stays null, and getDb then returns null.
			e.printStackTrace();
		}
	}
}

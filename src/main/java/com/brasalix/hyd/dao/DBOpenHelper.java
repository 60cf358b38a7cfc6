/*
 * Creates and upgrades the app's local SQLite cache database through one shared helper, and hands
 * out readable or writable handles to it. getDatabase goes through getInstance, opens the
 * requested handle, opens it once more after a short pause if the integrity check fails, and keeps
 * the result in a public static field. onCreate builds the tables directly in their current form,
 * while onUpgrade walks an existing file forward one version step at a time. Several wide tables
 * share the p2 to p37 column list that getdtstr builds.
 */
package com.brasalix.hyd.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Schema version handed to SQLiteOpenHelper; a file stored at a lower version goes through
	 * onUpgrade with its old number, so raising this needs a matching oldVersion step there and
	 * the same table shape in onCreate.
	 */
	private final static int DATABASE_LIVE = 14;
	/**
	 * Mode codes: getDatabase compares only against READONLY, so any other value, WRITEABEL
	 * included, gives the writable handle, while getdtstr compares only against WRITEABEL.
	 */
	public static final int READONLY = 3;

	public static final int WRITEABEL = 1;

	private static final String DBNAME = "db_brasalix_hyd.db";

	/**
	 * Last handles opened by getDatabase for each mode; every call replaces them, and they stay
	 * null until the first successful open of that mode.
	 */
	public static SQLiteDatabase READONLY_DB;
	public static SQLiteDatabase WRITEABEL_DB;

	private static DBOpenHelper INSTANCE;

	/**
	 * The first call creates the helper with that call's context; later calls return the same
	 * instance and ignore their context argument.
	 */
	public static DBOpenHelper getInstance(Context context) {

		if (INSTANCE == null) {

			INSTANCE = new DBOpenHelper(context, DBNAME, null, DATABASE_LIVE);
		}
		return INSTANCE;

	}

	/**
	 * isDatabaseIntegrityOk needs a newer API level than the lint check assumes, which is what the
	 * suppression covers.
	 */
	@SuppressLint("NewApi")
	public static SQLiteDatabase getDatabase(Context ct, int what) {

		DBOpenHelper dBOpenHelper = getInstance(ct);
		SQLiteDatabase db;
		if (what == DBOpenHelper.READONLY) {
			try {
				READONLY_DB = dBOpenHelper.getReadableDatabase();
				// When the integrity check fails, waits 50 ms and opens once more; the second
				// handle is used without being checked again.
				if (!READONLY_DB.isDatabaseIntegrityOk()) {
					Thread.sleep(50);
					READONLY_DB = dBOpenHelper.getReadableDatabase();
				}
			} catch (Exception e) {
				// Failures are only printed, so the method then returns whatever READONLY_DB
				// already held, which is null before the first successful open.
				e.printStackTrace();
			}
			db = READONLY_DB;
		} else {
			try {
				WRITEABEL_DB = dBOpenHelper.getWritableDatabase();
				if (!WRITEABEL_DB.isDatabaseIntegrityOk()) {
					Thread.sleep(50);
					WRITEABEL_DB = dBOpenHelper.getWritableDatabase();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			db = WRITEABEL_DB;

		}

		return db;

	}

	/**
	 * Private, so helpers are obtained only through getInstance.
	 */
	private DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase mydb) {
		// Column list of p2 to p37, spliced after p1 in yhzlb, bj_yhzlb, yh_ddp2, yh_fs and
		// yh_xhxh.
		String usstr = getdtstr(WRITEABEL);
		String cstr = "CREATE TABLE if not exists yhphb(dd text PRIMARY KEY,itme text, f text,ss text, gty text,gno text,gna text,gco text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists circleproperty(m text PRIMARY KEY, key text, value text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE if not exists single_chat_cache(q1 integer, q2 integer, q3 text, q4 text, q5 text, q6 text, q7 integer, q8 text, p1 text, p2 text, p3 integer, p4 integer, p5 text, f text, m text, j text, h text, kk text, bh text, ss integer, unread_num integer, type integer, su text, status text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE if not exists msg_lydl(dtsn INTEGER PRIMARY KEY AUTOINCREMENT, bh text, type integer,p1 text, p2 text, p3 text, f text, h text, j text, m text, kk text, ss text, q1 text, q2 text,q3 text, q4 text, q5 text, q6 text, q7 integer, q8 integer, unread_num integer, su text,status text)";
		mydb.execSQL(cstr);
		
		// Resulting columns: vistime, p1 as primary key, p2 through p37, then zlwzx; the commas on
		// both sides of the list come from getdtstr.
		cstr = "CREATE TABLE if not exists yhzlb(vistime integer,p1 text PRIMARY KEY"
				+ usstr + "zlwzx text)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists bj_yhzlb(vistime integer,p1 text PRIMARY KEY"
				+ usstr + "zlwzx text)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists group_chat_cache(vistime integer,myddh text,sheddh text,q1 text,f text,q2 text,q3 text,q4 text,q5 text "
				+ ",q6 text,q7 text ,msgnum integer,lastsj text,nr text,groupNo text,ss text,m text)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists msg_lyql(vistime integer,dtsn INTEGER PRIMARY KEY,xxfz text,bh text,"
				+ "nr text,f text,h text,j text,c text," + "t text,m text,i text,kk text,ss text," +"q1 text,q2 text,q3 text,q4 text," + "sj text,fsjs text,dqzk text,zrddh text,status text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists group_added(dd text,gno text,gty text,gna text,gco text,receive integer)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists keywrods(wrod text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists blacklist(dd text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists blacklist_my(dd text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE if not exists writhe(dd text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists hylist(dd text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists gzlist(dd text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists fanslist(dd text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE if not exists xhxhlist(dd text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE if not exists schools(code text PRIMARY KEY,body text,last_time text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists clubs(code text PRIMARY KEY,body text,last_time text)";
		mydb.execSQL(cstr);

		// Columns after shake_hy declare no type, so SQLite stores whatever value is given without
		// converting it.
		cstr = "CREATE TABLE if not exists message_note(dd text PRIMARY KEY,sound_ly text,shake_ly text,sound_hy text,shake_hy,sound_ql,shake_ql,sound_wb,shake_wb,note_wb)";

		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists files(vistime integer,path text)";

		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists singNum(dd text,gno text,num text)";

		mydb.execSQL(cstr);

		// wb, wbself, hywb and remarkwb are created here with up and bcc already present, the same
		// shape the version 9 and 10 upgrade steps produce.
		cstr = "CREATE TABLE if not exists wb(dd text,nik text,stat text,det text,cap text,sno text,sex text,icon text,tim text "
				+ ",dir text,zrdd text,up text,bcc text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists wbself(dd text,nik text,stat text,det text,cap text,sno text,sex text"
				+ ",icon text,tim text ,dir text,zrdd text,up text, bcc text)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists hywb(dd text,nik text,stat text,det text,cap text,sno text,sex text"
				+ ",icon text,tim text ,dir text,zrdd text,up text, bcc text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists remarkwb(dd text,nik text,stat text,det text,cap text,sno text,sex text"
				+ ",icon text,tim text ,dir text,zrdd text,up text, bcc text)";
		mydb.execSQL(cstr);
		cstr = "CREATE TABLE if not exists remarkwbunread(sno text,zrdd text,unt text, unc text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists remarkpraisewbcmt(dd text,nik text,det text,sex text,icon text,tim text,towho text,age text,wbsno text,zrdd text)";
		mydb.execSQL(cstr);

		cstr = "CREATE TABLE if not exists remarkpraisewbtop(dd text,nik text,sex text,icon text,age text,wbsno text,zrdd text)";
		mydb.execSQL(cstr);
		
		
		
		cstr = "CREATE TABLE if not exists yh_ddp2(intime text,isnew text,kk text,f text,ss text,h text,m text"+ usstr + "p1 text)";
		mydb.execSQL(cstr);
		
		// From here on the statements have no if not exists, so they rely on onCreate running
		// against a database that lacks these tables.
		cstr = "CREATE TABLE  yh_ds(kk text,f text,ss text,h text,m text,j text,p1 text,p2 text,p3 text,"
				+ "q1 text, q2 text, q3 text,q4 text, q5 text, q6 text, q7 text, bh text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  yh_fs(kk text,f text,ss text,h text,m text"+ usstr + "p1 text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  yh_xhxh(kk text,f text,ss text,h text,m text"+ usstr + "p1 text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  yh_xiehou(m text, type text, unread_num text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  index_cache(dd text,jl text, lat text,lon tex,m text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  cache_like(dd text,num text)";
		mydb.execSQL(cstr);
		
		cstr = "CREATE TABLE  setting(dd text, key text, value text)";
		mydb.execSQL(cstr);
	}

	/**
	 * Each block runs when the stored version is below its number, so blocks apply cumulatively in
	 * order; upgrading from 8, for example, runs the 9 step that creates wb and wbself before the
	 * 10 step that alters them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		String usstr = getdtstr(WRITEABEL);
		db.getVersion();
		if (oldVersion < 3) {
			String cstr = "CREATE TABLE if not exists writhe(dd text)";
			db.execSQL(cstr);
		}
		
		if (oldVersion < 5) {
			// ADD COLUMN appends ss at the end of the table, and rows already present get null for
			// it.
			String str = "alter table group_chat_cache add ss text";
			db.execSQL(str);
		}
		if (oldVersion<6) {
			String cstr = "CREATE TABLE if not exists xhxhlist(dd text)";
			db.execSQL(cstr);
			cstr = "CREATE TABLE  cache_like(dd text,num text)";
			db.execSQL(cstr);
		}
		if (oldVersion<7) {
			String str = "alter table single_chat_cache add q8 text";
			db.execSQL(str);
		}
		if (oldVersion<8) {
			String cstr = "CREATE TABLE if not exists singNum(dd text,gno text,num text)";
			db.execSQL(cstr);
		}

		if (oldVersion<9) {
			String cstr = "CREATE TABLE if not exists wb(dd text,nik text,stat text,det text,cap text,sno text,sex text"+
					",icon text,tim text ,dir text,zrdd text)";
			db.execSQL(cstr);

			// up and bcc are added by the version 10 step below
			cstr = "CREATE TABLE if not exists wbself(dd text,nik text,stat text,det text,cap text,sno text,sex text"+
					",icon text,tim text ,dir text,zrdd text)";
			db.execSQL(cstr);
		}
		if(oldVersion<10){
			String sql="alter table wb add up text";
			db.execSQL(sql);
			sql="alter table wb add bcc text";
			db.execSQL(sql);
			sql="alter table wbself add up text";
			db.execSQL(sql);
			sql="alter table wbself add bcc text";
			db.execSQL(sql);
		}
		if(oldVersion<11){
			String cstr = "CREATE TABLE if not exists hywb(dd text,nik text,stat text,det text,cap text,sno text,sex text"
					+ ",icon text,tim text ,dir text,zrdd text,up text, bcc text)";
			db.execSQL(cstr);
		}
		if(oldVersion<12){
	
			String cstr = "CREATE TABLE if not exists remarkwb(dd text,nik text,stat text,det text,cap text,sno text,sex text"
					+ ",icon text,tim text ,dir text,zrdd text,up text, bcc text)";
			db.execSQL(cstr);

			cstr = "CREATE TABLE if not exists remarkpraisewbcmt(dd text,nik text,det text,sex text,icon text,tim text,towho text,age text,wbsno text,zrdd text)";
			db.execSQL(cstr);

			cstr = "CREATE TABLE if not exists remarkpraisewbtop(dd text,nik text,sex text,icon text,age text,wbsno text,zrdd text)";
			db.execSQL(cstr);
			
			cstr = "CREATE TABLE if not exists yh_ddp2(intime text,isnew text,kk text,f text,ss text,h text,m text"+ usstr + "p1 text)";
			db.execSQL(cstr);
		}
		if(oldVersion<13){
			String cstr = "CREATE TABLE if not exists remarkwbunread(sno text,zrdd text,unt text, unc text)";
			db.execSQL(cstr);
		}
		// Same statement as the version 13 step; if not exists leaves an existing remarkwbunread
		// untouched, so a database already at 13 gets no change here.
		if(oldVersion<14){
			String cstr = "CREATE TABLE if not exists remarkwbunread(sno text,zrdd text,unt text, unc text)";
			db.execSQL(cstr);
		}

	}

	/**
	 * With WRITEABEL the loop runs c from 2 to 37, giving a leading comma and 36 entries each
	 * followed by a comma, as in ",p2 text,p3 text,...,p37 text,"; any other flag yields "0".
	 */
	private String getdtstr(int flag) {
		String res="0";
		if (flag == WRITEABEL) {
			res = ",";
			for (int c = 2; c < 38; c++) {
				res += "p" + String.valueOf(c) + " text,";
			}
		}

		return res;
	}
}

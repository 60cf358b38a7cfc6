/*
 * Builds process-wide state at startup and publishes it through public static fields that the rest
 * of the app reads directly. onCreate opens the two database handles and creates two thread pools.
 * It then loads global configuration, starts location when online, fetches the per-module
 * singletons and finally registers a broadcast receiver. The order matters: DAO classes such as
 * CacheDao touch WriteDB as soon as they load. LoginInit's constructor copies the chat and XieHou
 * singletons, so both must come after the steps that assign those fields.
 */
package com.brasalix.hyd.common;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import com.brasalix.hyd.broadcast.Backgroun_Receiver;
import com.brasalix.hyd.dao.DBOpenHelper;
import com.brasalix.hyd.dao.DBOpenHelperLocate;
import com.brasalix.hyd.dao.ManageLocateData;
import com.brasalix.hyd.entity.CirclePropertyPartVar;
import com.brasalix.hyd.entity.CircleThreeMemberPartVar;
import com.brasalix.hyd.entity.ContactInfoPartVar;
import com.brasalix.hyd.entity.DdpPartVar;
import com.brasalix.hyd.entity.DongTaiPartVar;
import com.brasalix.hyd.entity.ForbidGroupPartVar;
import com.brasalix.hyd.entity.FragmentMainPartVar;
import com.brasalix.hyd.entity.FriendCirclePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.GroupChatPartVar;
import com.brasalix.hyd.entity.GroupChatRecordPartVar;
import com.brasalix.hyd.entity.RemarkAndPraisePartVar;
import com.brasalix.hyd.entity.SingleChatPartVar;
import com.brasalix.hyd.entity.XieHouPartVar;
import com.brasalix.hyd.ui.activity.handler.HandlerForCircle;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MySharedPreferences;
import com.brasalix.util.LocalUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HiydApplication extends Application {
	public static ThreadPoolExecutor operation_threadpool;		/*操作用的线程池*/
	public static ThreadPoolExecutor database_threadpool;		/*数据库用的线程池*/
	
	public static Context context;								/*手机的全局Context*/
	public static GlobalVar globalVar;                     	 	/*全局变量对象*/
	public static MySharedPreferences mySharedPreferences;		/*轻量级数据库*/
	public static LoginInit loginInit;							/*登陆初始化*/
	public static DBOpenHelperLocate dbOpenHelperLocate;		/*数据库*/
	public static ManageLocateData manageLocateData;			/*手机位置数据对象*/
	/**
	 * Shared SQLite handles: the DAOs run queries on ReadDB and inserts and deletes on WriteDB,
	 * and lock on the handle object around writes, so both must be assigned before any DAO class
	 * is used.
	 */
	public static SQLiteDatabase ReadDB;
	public static SQLiteDatabase WriteDB;
	public static FragmentMainPartVar fragmentMainPartVar;		/*首页全局变量*/

	public static SingleChatPartVar singlechatpartVar; 			/* 单人聊天模块使用的全局变量 */
	public static ContactInfoPartVar contactInfoPartVar; 		/* 联系人模块使用的全局变量 */
	public static XieHouPartVar xieHouPartVar;					/* XieHou模块使用的全局变量 */
	
	
	public static GroupChatPartVar groupChatVar;				/*群聊天模块*/
	public static GroupChatRecordPartVar groupChatRecordVar;	/*群聊天记录*/
	public static ForbidGroupPartVar forbidGroupPartVar;		/*禁群模块*/
	public static RemarkAndPraisePartVar remarkAndPraisePartVar;/*评论和赞*/
	public static HandlerForCircle handlerForCircle;			/*圈圈handler*/

	public static CircleThreeMemberPartVar circleThreeMemberPartVar;	/*圈子欢迎、退群、踢人模块*/
	
	public static CirclePropertyPartVar circlePropertyPartVar; 	/* 圈子模块 */
	public static DongTaiPartVar dongTaiPartVar;				/* 动态模块 */
	public static DdpPartVar ddpPartVar;						/* 点对拍模块 */
	
	public static FriendCirclePartVar friendCirclePartVar;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
			
		LogUtil.logi(this.getClass().getName(), "enter HiydApplication");

		dbOpenHelperLocate = new DBOpenHelperLocate(this);	/*手机位置数据库*/
		
		fragmentMainPartVar = FragmentMainPartVar.getInstance();      /*首页模块*/
		
		context = this.getApplicationContext();				/*手机全局Context*/
		
		mySharedPreferences = new MySharedPreferences();	/*轻量级数据库*/
		
		// Placed before the pools and module setup, so ReadDB and WriteDB are already assigned
		// when anything later submitted to database_threadpool reaches them.
		databaseInit();										/*数据库初始化，打开数据库*/
		
		threadpoolInit();									/*初始化线程池*/
		
		globalvarInit();									/*初始化全局变量*/
		
		locateUtil();										/*定位*/
		
		newsModuleInit();									/*消息模块*/
		
		dynamicModuleInit();                                /*动态模块*/
		
		circleModuleInit();									/*圈圈模块*/

		// Must follow newsModuleInit: the LoginInit constructor copies groupChatVar,
		// singlechatpartVar and xieHouPartVar, which would otherwise still be null.
		loginInit = new LoginInit();						/*deal with data after log in actively*/

		// Registered on the Application object, so it stays active for the life of the process and
		// receives broadcasts whose action is "brasalix_hiclub".
		registerReceiver(new Backgroun_Receiver(this), new IntentFilter("brasalix_hiclub"));	/*后台消息*/
	}

	/**
	 * Creates GlobalVar bound to this Application and runs its four setup calls in sequence on the
	 * main thread, since onCreate calls this directly.
	 */
	private void globalvarInit() {
		globalVar = new GlobalVar(this);
		globalVar.init_globalVar();
		globalVar.init_configure();
		globalVar.testFastestIP();
		globalVar.ipFastestInit();
	}

	/**
	 * Both handles come from DBOpenHelper.getDatabase with different mode arguments; the write
	 * handle is obtained first.
	 */
	private void databaseInit() {
		WriteDB = DBOpenHelper.getDatabase(this,1);
		ReadDB = DBOpenHelper.getDatabase(this,3);
	}

	/**
	 * Threads beyond the core count start only once the queue is full. For example, the operation
	 * pool runs tasks 1–2 on core threads and queues tasks 3–12; only the 13th starts a third
	 * thread, up to 10. Idle extra threads are kept for 20 seconds here, and for 20 hours in the
	 * database pool with 30 core threads, 100 at most, and a queue of 100. With
	 * DiscardOldestPolicy, a submission that finds the queue full and all threads busy drops the
	 * oldest queued task instead of throwing.
	 */
	private void threadpoolInit() {
		operation_threadpool = new ThreadPoolExecutor(2, 10, 20,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		
		database_threadpool = new ThreadPoolExecutor(30, 100, 20,
				TimeUnit.HOURS, new ArrayBlockingQueue<Runnable>(100),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	private void dynamicModuleInit() {
		dongTaiPartVar = DongTaiPartVar.getInstance();
		ddpPartVar = DdpPartVar.getInstance();
		friendCirclePartVar = FriendCirclePartVar.getInstance();
		remarkAndPraisePartVar = RemarkAndPraisePartVar.getInstance();
	}

	private void newsModuleInit() {
		groupChatInit();
		singleChatInit();
	}
	
	private void groupChatInit() {
		
		groupChatVar = GroupChatPartVar.getInstance();
		groupChatRecordVar = GroupChatRecordPartVar.getInstance();
		forbidGroupPartVar = ForbidGroupPartVar.getInstance();
	}
    
	private void singleChatInit() {

		singlechatpartVar = SingleChatPartVar.getInstance();
		xieHouPartVar = XieHouPartVar.getInstance();
	}
	
	private void circleModuleInit() {
		circlePropertyPartVar = CirclePropertyPartVar.getInstance();
		manageLocateData = new ManageLocateData();
		handlerForCircle = new HandlerForCircle();
		circleThreeMemberPartVar = CircleThreeMemberPartVar.getInstance();

	}
	
	/**
	 * Starts location only when LocalUtil reports a network connection; offline, no LocateUtil is
	 * created and this class does not retry.
	 */
	private void locateUtil () {
		if (LocalUtil.isNetworkConnected(this.getApplicationContext())) {
			LocateUtil lu = new LocateUtil(getApplicationContext());
			lu.enableMyLocation();
		}
	}

	private void testPrefrence() {
		String xx = mySharedPreferences.getStringToSharedPreferences("LHJ");
		
		mySharedPreferences.putStringToSharedPreferences("LHJ", "123456");
		
		LogUtil.loge(this.getClass().getName(), "testPrefrence="+xx);
	}
}

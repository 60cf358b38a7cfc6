/*
 * Shows the settings screen: navigation to the sub-setting screens, the online/offline status
 * switch, the app update entry and clearing all unread counts. The status switch maps the checkbox
 * to "13" (checked) or "14" (unchecked) and calls broadcast() only when that differs from
 * GlobalVar.online_statue. The global value is replaced, persisted and announced only after the
 * server answers p1 "1". Clearing unread counts waits for confirmation from a dialog and then
 * resets both the stored and the in-memory counters.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.Group_chat_CacheData;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.operation.dataOperation.Single_chat_Operation;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * @description 设置
 */
public class SettingActivity extends BaseActivity {
	
	private CheckBox cbgxys;
	/**
	 * Requested status value, "13" or "14". broadcast() reads it when the request is built and
	 * again when the answer arrives.
	 */
	private String status;
	private TextView tvbbh;
	private Handler handler;
	private ProgressDialog progressdialog;
	private LinearLayout lltxbb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set);
		progressdialog = new ProgressDialog(SettingActivity.this);
		initUi();
		setValue();
	}
	
	private void initUi() {
		cbgxys = (CheckBox) findViewById(R.id.cb_gxys);
		// A direct tap has already flipped the checkbox when this runs, so isChecked() gives the
		// new state.
		cbgxys.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cbgxys.isChecked())
					status = "13";
				else
					status = "14";
				// Skips the network request when the chosen status already matches the current
				// one.
				if(!GlobalVar.online_statue.equals(status)){
					broadcast();
				}
			}
		});
		//点击更新版本
		tvbbh = (TextView) findViewById(R.id.tv_set_bbh);
		String bbh = GlobalVar.VERSION_NAME;
		tvbbh.setText(getString(R.string.set_current_version_code)+bbh);
		lltxbb = (LinearLayout) findViewById(R.id.llt_set_xbb);
		LinearLayout llgx = (LinearLayout) findViewById(R.id.gx);
		// The "is_app_update" flag decides whether the new-version marker shows and what tapping
		// the update row does.
		if(Setting.getBoolean(this,"is_app_update",false))
		{
			lltxbb.setVisibility(View.VISIBLE);
			Setting.getString(this,"app_path","");
			llgx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//更新版本的时候让用户选择浏览器
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					// Downloads go through a browser VIEW intent on the fastest known server
					// address. If no app can handle the intent, startActivity throws and a toast
					// is shown instead.
					Uri content_url = Uri.parse("http://"+GlobalVar.getFastestIP()+":8077"+"/hiyd.apk");
					intent.setData(content_url);
					try{
						startActivity(intent);
					}catch(Exception e){
						Toast.makeText(GlobalVar.hiydapp, "没有发现浏览器", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else
		{
			// INVISIBLE hides the marker but keeps its layout space.
			lltxbb.setVisibility(View.INVISIBLE);
			llgx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(getApplicationContext(), getString(R.string.set_had_new_version_code), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	public void click_return(View v){
		finish();
	}
	//帮助
	public void click_help(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_HelpActivity.class));
	}
	//修改密码
	public void click_pwdset(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_PwdsetActivity.class));
	}
	//修改绑定的邮箱地址
	public void click_emailset(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_EmailsetActivity.class));
	}
	//消息提醒设置
	public void click_messagewarnaset(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_MessagewarnsetActivity.class));
	}
	//黑名单管理
	public void click_hmdmanage(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_HmdManageActivity.class));
	}
	//删除消息记录设置
	public void click_deletemessageset(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_DeleteMessagesetActivity.class));
	}
	//单向添加设置
	public void click_dsset(View v){
		startActivity(new Intent(SettingActivity.this,Chat_Set_DssetActivity.class));
	}
	//清除消息未读
	public void click_clear_message(View v){
    	handler = new Handler(){
    		public void handleMessage(android.os.Message msg) {
    			super.handleMessage(msg);
    			// Only a message with what == 1 clears anything. Clearing covers the stored single
    			// and group counts, then the in-memory caches, then the group count cleanup, which
    			// runs on the operation thread pool to keep it off the UI thread.
    			if(msg.what == 1){
    				Single_chat_Operation.clearNum(GlobalVar.selfDd, getBaseContext());
    				Group_chat_Operation.clearNum(GlobalVar.selfDd, getBaseContext());
    				//更新内存缓存
    				HiydApplication.singlechatpartVar.clearAllUnreadNum();
    				Group_chat_CacheData.getInstance().clearNum(getBaseContext());
    				//更新群聊单向
    				GroupSingNum.getInstance().clean();
    				HiydApplication.operation_threadpool.execute(new Runnable() {
						
						@Override
						public void run() {
							Group_chat_cacheDao.cleanSingnum(GlobalVar.selfDd, GlobalVar.hiydapp);
						}
					});
    			}
    		};
    	};
    	Attention_Dialog.showAttention_Dialog(SettingActivity.this, handler, getString(R.string.set_isclear_not_read), 1);
	}
	public void click_gbmmts(View view){}
	
	public void check(View v)
	{
		//查看接受是否被禁用
		ComponentName cn = new ComponentName("wen.ddsjw.mhd","com.brasalix.hyd.broadcast.BootBroadcastReceiver");
		PackageManager pm = getPackageManager();
		// Shows the raw PackageManager enabled-state integer for the receiver, without
		// interpreting it.
		int state = pm.getComponentEnabledSetting(cn);
		Toast.makeText(getApplicationContext(), state+"", Toast.LENGTH_SHORT).show();
	}
	public void click_gxys(View view)
	{
		// Called from the surrounding row rather than the checkbox itself, so it flips the
		// checkbox before reading its state.
		cbgxys.setChecked(!cbgxys.isChecked());
		if(cbgxys.isChecked())
			status = "13";
		else
			status = "14";
		if(!GlobalVar.online_statue.equals(status)){
			broadcast();
		}
	}
	
	private void broadcast() 
	{
		String bh = System.currentTimeMillis()+"";
		String p1;
		// Maps "13" to request value "1" and anything else to "2".
		if(status.equals("13"))
			p1="1";
		else
			p1="2";
		Parameter pa = Kk1_f1_Pack.pack_modify_Status(GlobalVar.selfDd, GlobalVar.ssu, bh, p1);
		new MTBaseTask(pa,0)
		{
			public void onResult(ArrayList<HashMap<String, String>> rs)
			{
				// An empty or missing answer gets the same failure note as a non-"1" answer, and
				// the global status stays unchanged.
				if(rs==null || rs.size()<=0)
				{
					Toast.makeText(getBaseContext(), SettingActivity.this.getString(R.string.set_modify_offline_status_note), Toast.LENGTH_SHORT).show();
					return ;
				}
				String p1 = rs.get(0).get("p1");
				if("1".equals(p1))
				{
					// Memory, the change broadcast and the per-user stored setting are updated
					// only here, after the server accepts the change.
					GlobalVar.online_statue = status;
					sendBroadcast(new Intent("onlinestatus_change"));
					Setting.saveString4dd(GlobalVar.selfDd, "online_statue", status);
					Toast.makeText(getBaseContext(), SettingActivity.this.getString(R.string.modify_success_note), Toast.LENGTH_SHORT).show();
				}else
				{
					Toast.makeText(getBaseContext(), SettingActivity.this.getString(R.string.set_modify_offline_status_note), Toast.LENGTH_SHORT).show();
				}
			}
		}.exc();
	}
	private void setValue() {
		// GlobalVar.online_statue must be non-null here. Every value other than "14" shows as
		// checked.
		status = GlobalVar.online_statue;
		if(status.equals("14"))
			cbgxys.setChecked(false);
		else
			cbgxys.setChecked(true);
	}
	
}

/*
 * Shows a full-screen choice between receiving and not receiving a group's messages, and sends the
 * chosen setting to the server. The static factory stores the group fields and the current
 * setting. It then calls initView to build and show the layout, and setLisentener to wire the
 * handlers; that order matters because the handlers use views that initView assigns. A tap on the
 * unselected option packs a request and runs it as an MTBaseTask. On success the setting is saved
 * locally, the owner chat screen and its indicator view are updated, and the dialog closes.
 */
package com.brasalix.hyd.ui.dialog;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.packdata.Kk6_pack;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Group;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/*
 * 群聊限制
 * */
public class GroupLimitDialog extends Dialog {
	private LinearLayout llreceive,llunreceive;
	private CheckBox cbreceive,cbunreceive;
	/**
	 * qlxzValue is the setting at open time: "0" means not receiving and any other value means
	 * receiving. This dialog never changes it, so both the click checks and the success handler
	 * compare against the open-time value.
	 */
	private String groupType,gbh,gname,qlxzValue;
	private View qdLayout;
	public GroupLimitDialog(Context context, int theme) {
		super(context, theme);
	}

	private void initView(Activity act){
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ql_limitdialog, null);
		// The root is sized to the whole screen in pixels rather than wrapping its content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), LocalUtil.getScreenHeightPx(act)));
		ImageView jiao=(ImageView) layout.findViewById(R.id.qllimit_jiao);
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) jiao.getLayoutParams();
		// Places the qllimit_jiao image 30dp from the right and 46dp from the top, converted to
		// pixels for this screen.
		lp.rightMargin=LocalUtil.dip2px(act, 30);
		lp.topMargin=LocalUtil.dip2px(act, 46);
		jiao.setLayoutParams(lp);
		llreceive=(LinearLayout) layout.findViewById(R.id.ll_qllimit_receive);
		llunreceive=(LinearLayout) layout.findViewById(R.id.ll_qllimit_unreceive);
		cbreceive=(CheckBox) layout.findViewById(R.id.cb_qllimit_receive);
		cbunreceive=(CheckBox) layout.findViewById(R.id.cb_qllimit_unreceive);
		// Any value other than "0", including null, shows the receive option as checked.
		if("0".equals(qlxzValue)){
			cbreceive.setChecked(false);
			cbunreceive.setChecked(true);
		}else{
			cbreceive.setChecked(true); 
			cbunreceive.setChecked(false);
		}
		
		TextView hl=(TextView) layout.findViewById(R.id.tv_qllimit_hl);
		hl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GroupLimitDialog.this.cancel();
			}
		});
		
		// show() runs here, before setLisentener attaches the click and cancel handlers.
		setContentView(layout,layout.getLayoutParams());
		setOwnerActivity(act);
		show();
	}
	private void setLisentener(){
		// Both cancelling and dismissing call cancel on a request that is still in flight.
		setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if(task!=null){
					task.cancel();
				}
			}
		});
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if(task!=null){
					task.cancel();
				}
			}
		});
		// Each row shares one handler with its checkbox, so a tap on either selects that option.
		cbreceive.setOnClickListener(click_Receive);
		llreceive.setOnClickListener(click_Receive);
		cbunreceive.setOnClickListener(click_Unreceive);
		llunreceive.setOnClickListener(click_Unreceive);
	}
	public static GroupLimitDialog showGroupLimitDialog(
			Activity act,String groupType,String gbh,String gname,View qdLayout,
			String qlxzValue){
		GroupLimitDialog dialog = new GroupLimitDialog(act, R.style.mmm);
		dialog.groupType =groupType ;
		dialog.gbh =gbh ;
		dialog.gname =gname ;
		dialog.qdLayout=qdLayout;
		dialog.qlxzValue=qlxzValue;
		dialog.initView(act);
		dialog.setLisentener();
		return dialog;
	}
	/**
	 * Does nothing when receiving was already the setting at open time; otherwise it checks the
	 * boxes at once and sends "1".
	 */
	View.OnClickListener click_Receive=new View.OnClickListener() {
		public void onClick(View v) {
			if(!"1".equals(qlxzValue)){
				cbreceive.setChecked(true); 
				cbunreceive.setChecked(false);
				qlBroadcast("1");//接受群消息
				closeOptionsMenu();
			}
		}
	};
	View.OnClickListener click_Unreceive=new View.OnClickListener() {
		public void onClick(View v) {
			if(!"0".equals(qlxzValue)){
				cbreceive.setChecked(false);
				cbunreceive.setChecked(true);
				qlBroadcast("0");//不接受群消息
			}
		}
	};
	/**
	 * Holds the request in flight. While it is non-null, qlBroadcast sends nothing, and onResult
	 * clears it.
	 */
	private MTBaseTask task;
	private void qlBroadcast(final String qllimit){
		if(task==null){
			final String dd=GlobalVar.selfDd;
			String ssu=GlobalVar.ssu;
			String bh=System.currentTimeMillis()+"";
			String busytype="";
			// Maps groupType to the request's busytype: "3" gives "6", "12" gives "2", "18" is
			// passed through unchanged, and a type not listed leaves it empty.
			if("3".equals(groupType))
				busytype="6";
			else if("5".equals(groupType))
				busytype="5";
			else if("12".equals(groupType))
				busytype="2";
			else if("4".equals(groupType))
				busytype="7";
			else if("2".equals(groupType))
				busytype="1";
			else if("18".equals(groupType))
				busytype=groupType;
			
			Parameter pa;
			// "1" builds the enter request, which also carries gname; any other value builds the
			// out request.
			if("1".equals(qllimit))
				pa=Kk6_pack.pack_enterMessageGroup
					(groupType, dd, ssu, bh, gbh, busytype, gname);
			else
				pa=Kk6_pack.pack_outMessageGroup
				(groupType, dd, ssu, bh, gbh, busytype);
				
				
			task=new MTBaseTask(pa, 0) {
				public void onResult(ArrayList<HashMap<String, String>> result) {
					// Cleared first, so a later tap can send again whatever the outcome.
					GroupLimitDialog.this.task=null;
					if(result!=null&&result.size()>0){
						String p1 = result.get(0).get("err");
						// An err value of "1" counts as success; any other value, or an empty or
						// null result, only shows the failure toast.
						if("1".equals(p1)){
							Group_chat_Operation.setGroupLimit(dd, gbh, qllimit, getOwnerActivity());
							// Flips from the open-time value: if it was "0", the owner gets "1"
							// and the hi_green background, otherwise "0" and the remove
							// background. The owner activity must be a ChatActivity_for_Group or
							// the cast throws.
							if("0".equals(qlxzValue)){
								qdLayout.setBackgroundResource(R.drawable.hi_green);
								((ChatActivity_for_Group)(getOwnerActivity())).setQlxz("1");
							}else{
								qdLayout.setBackgroundResource(R.drawable.remove);
								((ChatActivity_for_Group)(getOwnerActivity())).setQlxz("0");
							}
							Toast.makeText(GlobalVar.hiydapp, R.string.modify_success_note, Toast.LENGTH_SHORT).show();
							// Any exception raised while cancelling the dialog is ignored.
							try{
								if(GroupLimitDialog.this.isShowing())
								GroupLimitDialog.this.cancel();
							}catch(Exception ignore){};
						}else{
							Toast.makeText(
									GlobalVar.hiydapp, R.string.location_modify_groupchat_note, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(
								GlobalVar.hiydapp, R.string.location_modify_groupchat_note, Toast.LENGTH_SHORT).show();
					}
				}
			}; 
			task.exc();
		}
	}
}

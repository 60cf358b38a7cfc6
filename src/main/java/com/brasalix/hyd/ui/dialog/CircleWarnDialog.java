/*
 * Warning and confirmation dialogs for SelectQzActivity, each built by one public call on a dialog
 * made with the activity and a theme. The warn variants inflate act_fx_warn1 and show a message
 * that closes when wzdl is tapped or about three seconds later by timer. The sure variants inflate
 * act_fx_warn with OK and Cancel. OK writes a fixed set of circle properties into the map from
 * HiydApplication.circlePropertyPartVar and calls activity.finishQZ(). The init methods inflate,
 * show and then assign the view fields, so they must run before any method that sets text or
 * listeners.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.activity.SelectQzActivity;
import com.brasalix.util.LocalUtil;

import java.util.HashMap;
import java.util.Timer;

import lu.calnerel.mhd.R;

public class CircleWarnDialog extends Dialog {
	private TextView contextSure;
	private TextView contextWarn;
	private Button ok;
	private Button cancel;
	private TextView wzdl;
	private View layout;
	private SelectQzActivity activity;
	/**
	 * Map returned by getCirclePropertyDataSource(); the OK handlers put their values into this
	 * same map object.
	 */
	HashMap<String, String> proData;
	private String glassCircleStr;
	private String laceCircelStr;
	public CircleWarnDialog(SelectQzActivity context, int theme) {
		super(context, theme);
		activity=context;
		proData = HiydApplication.circlePropertyPartVar
				.getCirclePropertyDataSource();
		// Resolved once here and used as both the "cna" and "gna" values on confirmation.
		glassCircleStr = activity.getString(R.string.tcblq);
		laceCircelStr = activity.getString(R.string.tclsq);
	}
	/**
	 * 
	 * @function 校园生活
	 */
			
  public void schoolLifeWarnDialog(){//仅仅提示即可
	dialogWarnInit();
	String context=activity.getString(R.string.xyshwarn);
	contextWarn.setText(context);
	final Dialog dialog=this;
	wzdl.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			dialog.cancel();
		}
	});
	timerClose(this);	  
  }
  /**
   * 
   * @function 幼点知说
   */
  public void nightClubWarnDialog(){
	dialogWarnInit();
	String context=activity.getString(R.string.yedianwarn);
	contextWarn.setText(context);
	final Dialog dialog=this;
	wzdl.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	});
	timerClose(this);
  }
  
  /**
   * 
   * @function 同城同事的GLASS和同城同事的LACE的弹出警告框
   */
  public void gaySureDialog(int type){
	  dialogSureInit();
	  // Type 1 is the glass variant and type 2 the lace variant; any other type leaves the shown
	  // dialog with no message and no button listeners.
	  switch (type) {
		case 1:glassSureDialog();
			break;
		case 2:laceSureDialog();
			break;
		default:
			break;
		}
  }
  public void gayWarnDialog(int type){
	  dialogWarnInit();
	  // Unlike gaySureDialog, every type other than 1 or 2 falls to the no-sex message, which also
	  // auto-closes.
	  switch (type) {
	case 1:glassWarnDialog();
		break;
	case 2:laceWarnDialog();
		break;
	default:
		unknowSexWarn();
		break;
	}
  }
  private void glassSureDialog(){
	String context=activity.getResources().getString(R.string.fx_blwarn);
	contextSure.setText(context);
	ok.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Glass writes f "5" and gty "5", while lace writes f "3" and gty "6"; groupss "2" and
			// memss "1" are the same in both.
			proData.put("cna", glassCircleStr);
			proData.put("gna", glassCircleStr);
			proData.put("f", "5");
			proData.put("groupss", "2");
			proData.put("memss", "1");
			proData.put("gty", "5");
			// OK does not cancel the dialog itself; it only fills the map and hands control to the
			// activity.
			activity.finishQZ();	
		}
	});
	final Dialog dialog=this;
	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.cancel();
			
		}
	});				  
  }
  private void laceSureDialog(){
	String context=activity.getResources().getString(R.string.fx_lswarn);
	contextSure.setText(context);
	ok.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			proData.put("cna", laceCircelStr);
			proData.put("gna", laceCircelStr);
			proData.put("f", "3");
			proData.put("groupss", "2");
			proData.put("memss", "1");
			proData.put("gty", "6");
			activity.finishQZ();	
		}
	});
	final Dialog dialog=this;
	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.cancel();
			
		}
	});				  
  }
  
  private void unknowSexWarn(){
	String context=activity.getResources().getString(R.string.fx_warn1dialog_no_sex);
	contextWarn.setText(context);
	final Dialog dialog=this;
	wzdl.setOnClickListener(new View.OnClickListener() {						
		@Override
		public void onClick(View v) {
			dialog.cancel();
			
		}
	});
	timerClose(this);  
  }
  
 
   
  private void glassWarnDialog(){
	String context=activity.getResources().getString(R.string.fx_blwarn1);
	contextWarn.setText(context);
	final Dialog dialog=this;
	wzdl.setOnClickListener(new View.OnClickListener() {						
		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	});
	timerClose(this);  
  }
  
  private void laceWarnDialog(){
	String context=activity.getResources().getString(R.string.fx_lswarn1);
	contextWarn.setText(context);
	final Dialog dialog=this;
	wzdl.setOnClickListener(new View.OnClickListener() {						
		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	});
	timerClose(this);  
  }
  
  private void dialogSureInit(){
	layout = ((LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.act_fx_warn, null);				
	// Height is the screen width minus 150 pixels, for example 720 wide gives a 720 by 570 layout.
	layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
			.getScreenWidthPx(activity), LocalUtil.getScreenWidthPx(activity)-150));
	setContentView(layout, layout.getLayoutParams());
	setOwnerActivity(activity);
	// Shown before the view fields are looked up; the callers fill text and listeners right after,
	// in the same call.
	show();
	contextSure=(TextView)layout.findViewById(R.id.warncontent);
	ok=(Button)layout.findViewById(R.id.Ok);
	cancel=(Button)layout.findViewById(R.id.Cancle);
  }
  
  private void dialogWarnInit(){
	View layout = ((LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.act_fx_warn1, null);				
	layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
			.getScreenWidthPx(activity), LocalUtil.getScreenWidthPx(activity)-150));
	setContentView(layout, layout.getLayoutParams());
	setOwnerActivity(activity);
	show();
	contextWarn=(TextView)layout.findViewById(R.id.fx_warn1);
	wzdl=(TextView)layout.findViewById(R.id.fx_wzdl);
  }
  //关闭这个dialog
	private void timerClose(final Dialog dialog){
		// The handler below runs on the main looper, so the dialog is cancelled on the UI thread
		// even though the wait happens on a worker thread.
		final Dialog dia=dialog;
	//Message消息携带的是线程名为mainLooper，所以可以更新ＵＩ
		final Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// The user may already have closed the dialog by tapping wzdl, so it is only
					// cancelled if still showing.
					if (dia.isShowing()) {
						dia.cancel();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run(){
				// The Timer serves only as a lock object for wait(3000), which blocks this worker
				// thread for about three seconds.
				Timer timer = new Timer();
				synchronized (timer) {
					try {
						timer.wait(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Sent after the wait even when it was interrupted, so the dialog still closes.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}

/*
 * Shows a compose screen for messaging another user and runs up to three requests from the checked
 * boxes: a message, a follow, and a friend request. Each request raises taskCount and shows one
 * shared cover dialog, and each result comes back through doStatue, which lowers the count. When
 * the last pending request succeeds, the cover is dismissed and the screen closes. A failure
 * leaves the screen open. The report and block links open confirmation dialogs, and a confirmed
 * block also reports through doStatue.
 */
package com.brasalix.hyd.ui.activity;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.packdata.Kk3_Pack;
import com.brasalix.hyd.task.AddBlackListTask;
import com.brasalix.hyd.task.AttendTask;
import com.brasalix.hyd.task.SingleChatTastk;
import com.brasalix.hyd.ui.activity.handler.HandlerForSendMessage;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.CoverDialog;
import com.brasalix.hyd.ui.dialog.Jb_Dialog;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
 * @description 发送消息
 */
public class SendMessage extends BaseActivity{
	private EditText myeded;
	private CheckBox ds_addds;
	private CheckBox ds_addst;
	private CheckBox ds_addpy;
	private HashMap<String, String> protocol;
	private HashMap<String, String> data;
	private String m_dd;
	private CoverDialog covd;
	public String type="0";
	private String code;
	private LinearLayout llt_ds;
	private LinearLayout llt_gz;
	private LinearLayout llt_tj;
	private TextView tv_tjbar;
	private TextView tv_gzbar;
	private TextView ds_lht;
	private TextView ds_jbt;
	/**
	 * Number of requests started but not yet answered; the cover dialog is dismissed only when
	 * this returns to 0.
	 */
	private int taskCount=0;
	private HandlerForSendMessage hfs;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sendmessage);
		hfs = new HandlerForSendMessage(this);
		Intent i = getIntent();
		protocol = (HashMap<String, String>) i.getSerializableExtra("protocol");
		// Without the protocol map there is no target context, so the screen closes before any
		// view is bound.
		if(protocol==null)
		{
			finish();
			return;
		}
		data = (HashMap<String, String>) i.getSerializableExtra("data");
		m_dd = i.getStringExtra("dd");
		code = protocol.get("dqbm");
		
		// The "dqbm" entry is sent with every request packet, so a missing value closes the screen
		// too.
		if(code == null)
		{
			finish();
			return;
		}
		
		init();
		// type is read after init(), so it stays "0" only until this line and then takes the
		// extra's value, which is null when the extra is absent.
		type = i.getStringExtra("type");
		
	}
	private void init()
	{
		myeded = (EditText)findViewById(R.id.myeded);
		ds_addds = (CheckBox)findViewById(R.id.ds_addds);
		ds_addst = (CheckBox)findViewById(R.id.ds_addst);
		ds_addpy = (CheckBox)findViewById(R.id.ds_addpy);
		llt_ds = (LinearLayout)findViewById(R.id.lltds);
		llt_gz = (LinearLayout)findViewById(R.id.lltgz);
		llt_tj = (LinearLayout)findViewById(R.id.llttj);
		tv_tjbar = (TextView)findViewById(R.id.tvtjbar);
		tv_gzbar = (TextView)findViewById(R.id.tvgzbar);
		ds_lht = (TextView)findViewById(R.id.ds_lht);
		ds_jbt = (TextView)findViewById(R.id.ds_jbt);
		llt_ds.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ds_addds.setChecked(!ds_addds.isChecked());
			}
		});
		llt_gz.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ds_addst.setChecked(!ds_addst.isChecked());
			}
		});
		llt_tj.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ds_addpy.setChecked(!ds_addpy.isChecked());
			}
		});
		ds_jbt.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				jubao();
			}
		});
		ds_lht.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				lahei();
			}
		});
	}
	public void back(View view)
	{
		finish();
	}
	public void send(View view)
	{
		// Sex, age, nick and avatar all come from selfinfoHash, so without it nothing can be
		// packed.
		if(GlobalVar.selfinfoHash == null)
		{
			Toast.makeText(this, R.string.getdata_fail, Toast.LENGTH_SHORT).show();
		}else
		{
			boolean ds = ds_addds.isChecked();
			boolean gz = ds_addst.isChecked();
			boolean tj = ds_addpy.isChecked();
			String msg = myeded.getText().toString();
			String sex = GlobalVar.selfinfoHash.get("p4");
			if(sex==null)
				sex="3";
			String age = GlobalVar.selfinfoHash.get("p3");
			String state = GlobalVar.online_statue;
			String nick = GlobalVar.selfinfoHash.get("p2");
			String tx = GlobalVar.selfinfoHash.get("p33");
			
			
			
			
			// When hfs.check rejects the send, at most a friend request goes out, and only if the
			// friend box is ticked and getCheckType() is not 1. In that path msg and tx are sent
			// as they are, because the greeting default and the avatar split below have not run
			// yet.
			if(!hfs.check(m_dd, data, ds_addst.isChecked()))
			{
				if(hfs.getCheckType()!=1&&tj)
				{
					// The request id is the current millisecond time with a "tj" suffix, so ids
					// from the same instant stay distinct from the "ds" message id.
					String bh = System.currentTimeMillis()+"tj";
					Parameter p = Kk3_Pack.pack_addFriend(GlobalVar.selfDd, GlobalVar.ssu, m_dd, protocol.get("f"), "0", bh, msg, age, sex, nick, tx, state, code,protocol.get("f"));
					// The cover is created only once and shared by every request started in this
					// call.
					if(covd == null)
					{
						covd = CoverDialog.showCoverDialog(this);
					}
					taskCount++;
					new MTBaseTask(p,0)
					{
						public void onResult(ArrayList<HashMap<String, String>> rs)
						{
							doStatue(getString(R.string.sendmessage_addfriend_ask_send_success), rs);
						}
					}.exc();
				}
				return;
			}
			
			
			if(tx != null)
			{
				// The pattern "[|]" splits on a literal pipe. For "a|b|c" there are three parts,
				// so tx becomes "c". With fewer than three parts tx is sent whole.
				String ss[] = tx.split("[|]");
				if(ss.length>2)
				{
					tx = ss[2];
				}
			}
			// An empty message is replaced by the default greeting string before packing.
			if(msg == null || msg.length()<1)
			{
				msg = getString(R.string.sendmessage_hello);
			}
			if(ds)
			{
				String bh = System.currentTimeMillis()+"ds";
				Parameter p = Kk3_Pack.pack_sendDs(this, GlobalVar.selfDd,GlobalVar.ssu, m_dd, protocol.get("f"), "0", bh, msg, age, sex, nick, tx, state, code, protocol.get("f"),data);
				if(covd == null)
				{
					covd = CoverDialog.showCoverDialog(this);
				}
				taskCount++;
				new SingleChatTastk(GlobalVar.hiydapp,p)
				{
					public void onResult(ArrayList<HashMap<String, String>> rs)
					{
						doStatue(getString(R.string.sendmessage_ds_success), rs);
					}
				}.exc();
			}
			
			if(gz)
			{
				if(covd == null)
				{
					covd = CoverDialog.showCoverDialog(this);
				}
				taskCount++;
				new AttendTask(GlobalVar.hiydapp, GlobalVar.selfDd, GlobalVar.ssu, m_dd, false)
				{
					public void onResult(ArrayList<HashMap<String, String>> rs)
					{
						doStatue(getString(R.string.sendmessage_attention_success), rs);
					}
				}.exc();
			}
			if(tj)
			{
				String bh = System.currentTimeMillis()+"tj";
				Parameter p = Kk3_Pack.pack_addFriend(GlobalVar.selfDd, GlobalVar.ssu, m_dd, protocol.get("f"), "0", bh, msg, age, sex, nick, tx, state, code,protocol.get("f"));
				if(covd == null)
				{
					covd = CoverDialog.showCoverDialog(this);
				}
				taskCount++;
				new MTBaseTask(p,0)
				{
					public void onResult(ArrayList<HashMap<String, String>> rs)
					{
						doStatue(getString(R.string.sendmessage_addfriend_ask_send_success), rs);
					}
				}.exc();
			}
		}
		
	}
	private void doStatue(String msg,ArrayList<HashMap<String, String>> rs)
	{
		// The count is lowered before any branch, so failed and successful results both free their
		// slot.
		taskCount--;
		if(rs!=null && !rs.isEmpty())
		{
			String p1 = rs.get(0).get("p1");
			if("1".equals(p1))
			{
				// This runs on any successful result while the follow box is ticked, not only for
				// the follow request. The broadcast and the local attention record can therefore
				// happen once per successful task.
				if(ds_addst.isChecked())
				{
					sendBroadcast(new Intent("brasalix.gz_add"));
					//本地添加关注关系
					Relation_Operation.addAttention(m_dd, getBaseContext());
				}
				
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				// The screen closes only on the last outstanding answer. With three requests,
				// taskCount goes 3→2→1→0 and only the third result finishes. If that last result
				// is a success, the screen closes even when an earlier one failed.
				if(taskCount == 0)
				{
					if(covd != null && covd.isShowing())
						covd.cancel();
					covd = null;
					finish();
				}
				return;
			}
		}
		
		// On failure the cover is removed only when nothing else is pending, and the screen stays
		// open so the user can retry.
		if(taskCount == 0)
		{
			if(covd != null && covd.isShowing())
				covd.cancel();
			covd = null;
		}
		Toast.makeText(getApplicationContext(), getString(R.string.sendmessage_send_fail), Toast.LENGTH_SHORT).show();
		
	}
	public void finish()
	{
		// Cancels the cover before the window goes away so the dialog does not outlive the
		// activity.
		if(covd != null && covd.isShowing())
			covd.cancel();
		covd = null;
		super.finish();
	}
	
	/**
	 * @description 举报
	 */
	private void jubao()
	{
		Jb_Dialog.show(SendMessage.this, m_dd);
	}
	/**
	 * @description 拉黑
	 */
	private void lahei() {
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// The block request starts only when the handler gets a message with what == 1.
				// Its result runs through doStatue, so success also finishes the screen once no
				// other request is pending.
				if(msg.what == 1)
				{
					taskCount++;
					new AddBlackListTask(GlobalVar.selfDd, GlobalVar.ssu, m_dd)
					{
						public void onResult(ArrayList<HashMap<String, String>> rs)
						{
							doStatue(SendMessage.this.getString(R.string.sendmessage_defriend_success), rs);
						}
					}.exc();
				}
				
			}
		};
		Attention_Dialog.showAttention_Dialog(SendMessage.this, handler, getString(R.string.sendmessage_lh), 1);
	}
	
}

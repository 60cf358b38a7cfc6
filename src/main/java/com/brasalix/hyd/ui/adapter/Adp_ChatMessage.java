/*
 * Backs the group chat message list: each row is a string map, and getView sorts it with getType
 * into one of seven kinds (incoming or outgoing text, voice, photo, plus incoming check-in),
 * inflates a fresh layout for that kind and fills in time, nickname, avatar, body and send status.
 * Construction, addData and setData all run doMsg, which gathers sender ids of rows lacking
 * "head". It looks them up in the local database first, asks GetUserInfoTask for the rest in
 * batches of 38, writes head, sex and name back into the rows and refreshes. Voice playback shares
 * the fields handler, timer and frame with playHandler: a tap installs a new handler,
 * AudioLoadHandle fetches the file, then playHandler starts a 400 ms frame timer and plays it.
 */
package com.brasalix.hyd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Group;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.ui.dialog.Message_clickDialog;
import com.brasalix.hyd.util.AudioLoadHandle;
import com.brasalix.hyd.util.AudioUtil;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.FileUtils;
import com.brasalix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lu.calnerel.mhd.R;

/**
 * 群聊界面消息list适配器
 * @类名: Adp_ChatMessage
 */
@SuppressLint("NewApi") 
public class Adp_ChatMessage extends  BaseAdapter{
	/**
	 * Hosting screen, used for inflating layouts, resources, starting activities, the clipboard
	 * and inserting @ mentions.
	 */
	private ChatActivity_for_Group act;
	/**
	 * Starts as the list held in HiydApplication.groupChatRecordVar, not a copy, so addData
	 * changes that shared list; it is also the lock object for every scan and merge below.
	 */
	private ArrayList<HashMap<String, String>> data;
	private HashMap<String,String> hashMapHost;
	/**
	 * Group number, passed on to profile screens as the "code" extra.
	 */
	private String code;
	
	
	/**
	 * Nickname colour used when SpecificStringUtil.isMan(sex) is true; nvColor covers every other
	 * sex value.
	 */
	private ColorStateList nanColor;
	// 名字颜色
	private ColorStateList nvColor;
	
	/**
	 * Returns the live list the adapter renders, not a copy.
	 */
	public ArrayList<HashMap<String, String>> getData() {
		return data;
	}
	
	public Adp_ChatMessage(ChatActivity_for_Group act,String code) {
		this.act=act;
		this.data=HiydApplication.groupChatRecordVar.msg_datasource;
		this.code=code;
		LogUtil.logw(getClass().getName(), "群聊当前群号="+code);
		this.nanColor = act.getResources().getColorStateList(R.color.chat2);
		this.nvColor = act.getResources().getColorStateList(R.color.chat1);
		// Starts the profile lookup before the first render, so rows without "head" can get filled
		// in later.
		doMsg();
		
	}
	
	public void setHashMapHost(HashMap<String, String> hashMapHost) {
		this.hashMapHost = hashMapHost;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty chat rather than failing.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data==null?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 单条数据添加
	 * @param hashMap
	 */
	public void addData(HashMap<String,String> hashMap){
		data.add(hashMap);
		// doMsg rescans the whole list, so each added message can start another lookup for every
		// sender still lacking "head".
		doMsg();
		notifyDataSetChanged();
	}
	
	/**
	 * 设置全局数据源
	 * @param data
	 */
	public void setData(ArrayList<HashMap<String, String>> data){
		this.data=data;
		doMsg();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int tf;
		// Row keys read here: fsjs (value "1" means sent by this account), ss (message kind), q2
		// sex, q3 nickname, sj or lastsj time, head avatar, j sender id, nr body, status send
		// state.
		final HashMap<String,String> row=data.get(position);
		String falg=row.get("fsjs");
		//fsjs=1为本人发出
		String type=row.get("ss");
		// Example: fsjs "1" with ss "2" gives 3 (own voice); fsjs "0" with ss "4" gives 6
		// (check-in); fsjs "1" with ss "4" gives -1.
		tf=getType(falg, type);
		
		if(tf<0){
			// Rows of an unmapped kind become a blank view, so they take no space and show no
			// content.
			return new View(act);
		}else{
			// The passed-in convertView is replaced by a newly inflated layout for tf, so a row
			// never inherits views or listeners from a row of another kind.
			convertView=getView(tf);
			String sex=row.get("q2");
			TextView sjTv=(TextView) ViewHolder.get(convertView, R.id.msg_sj);
			String time=row.get("sj");
			if(time==null){
				time=row.get("lastsj");
			}
			sjTv.setText(time);
			
			TextView nickTv=(TextView) ViewHolder.get(convertView, R.id.msg_nc);
			nickTv.setText(row.get("q3"));
			if(SpecificStringUtil.isMan(sex)){
				nickTv.setTextColor(nanColor);
			}else{
				nickTv.setTextColor(nvColor);
			}
			
			ImageView txIv=(ImageView) ViewHolder.get(convertView, R.id.chater_tx);
			
			String head=row.get("head");
			if(falg.equals("1")){
				//当前账户为本人
				
				if(GlobalVar.tempHead!=null){
					// Own avatar order: tempHead if set; otherwise p33 from selfinfoHash when that
					// map exists; otherwise the row's head. Any null left becomes "".
					head=GlobalVar.tempHead;
				}else{
					if(GlobalVar.selfinfoHash!=null){
						head=GlobalVar.selfinfoHash.get("p33");
					}
					if(head==null){
						head="";
					}
				}
				MyImageLoaderHelper.loadTx_self(act, head, sex,2, txIv);
			}else{
				// A null head means the profile merge has not filled this sender yet, so a default
				// icon picked by sex is shown. After the merge, head is at least "" and goes
				// through loadTx.
				if(head==null){
					if(SpecificStringUtil.isMan(sex)){
						MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), txIv, R.drawable.mr_head);
					}else{
						MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), txIv, R.drawable.mr_headnv);
					}
				}else{
					MyImageLoaderHelper.loadTx(act,head,sex,2, txIv);
				}
				
			}
			
			txIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					click_tx(row);
				}
			});
			// Fills the message body for kind tf; rows with no "nr" keep only the header.
			doContext(row,tf,convertView);
			
			if(falg.equals("1")){
				//fsj 为本人发的
				String statue=row.get("status");
				// "0" means still sending. After more than 60000 ms either way from sj it is shown
				// as failed. The stored status stays "0", so the check repeats on each render.
				// Example: sj 90 s ago shows the failure text.
				if(statue.equals("0")){
					statue=act.getString(R.string.adp_chatmessage_sending);
					long lt=TimeUtil.getTime(row.get("sj"));
					if(Math.abs(System.currentTimeMillis()-lt)>60000){
						row.put("status", "0");
						statue=act.getString(R.string.adp_chatmessage_send_fail);
					}
				}else if(statue.equals("1")){
					statue=act.getString(R.string.adp_chatmessage_send_success);
				}else{
					statue=act.getString(R.string.adp_chatmessage_send_fail);
				}
				TextView tv=(TextView) ViewHolder.get(convertView, R.id.tv_send_status);
				tv.setText(statue);
			}
			
			
		}
		return convertView;
	}

	// 播放的动画序列；
	private int[] soundshe= { R.drawable.chathistory_receive_voice_spk_01,
			R.drawable.chathistory_receive_voice_spk_02,
			R.drawable.chathistory_receive_voice_spk_03,
			R.drawable.chathistory_receive_voice_spk_expired,
			R.drawable.chathistory_receive_voice_spk_grey };
	/**
	 * Outgoing twin of soundshe: indices 0 to 2 are the frames the timer cycles, and index 4 is
	 * the icon shown at rest.
	 */
	private int[] soundme = { R.drawable.chathistory_send_voice_spk_01,
			R.drawable.chathistory_send_voice_spk_02,
			R.drawable.chathistory_send_voice_spk_03,
			R.drawable.chathistory_send_voice_spk_expired,
			R.drawable.chathistory_send_voice_spk_green };
	/**
	 * Handler of the most recently tapped voice bubble. It takes frame indices 0 to 2 from the
	 * timer, and 5 or 6 to stop and reset the icon. It is replaced on each tap, so only the last
	 * tapped bubble animates.
	 */
	private Handler handler;
	/**
	 * Receives the choice from Message_clickDialog; a new one is made on each tap or long press.
	 */
	private Handler hand;
	private Timer timer;
	/**
	 * Next animation frame index, shared by all bubbles and advanced on the timer thread.
	 */
	private int frame = 0;

	private void doContext(final HashMap<String, String> row,int tf,View view){
		String nr=row.get("nr");
		if(nr == null){
			return;
		}
		switch (tf) {
		case 0:
			//对方文本
			TextView v=(TextView) ViewHolder.get(view, R.id.tv_message);
			// Only incoming text goes through checkPhone before emoji rendering; own text is
			// rendered as is.
			String snr=SpecificStringUtil.checkPhone(nr);
			SpecificStringUtil.setFaceText(v, snr);
			clickReciveText(v, row);
			break;
		case 1:
			//自己文本
			v=(TextView) ViewHolder.get(view, R.id.tv_message);
			SpecificStringUtil.setFaceText(v, nr);
			clickSendText(v ,nr);
			break;
		case 2:
			//对方声音
			ImageView iv=(ImageView) ViewHolder.get(view, R.id.tv_message);
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundshe[4]);
			setClickSound(iv, nr, 1);
			break;
		case 3:
			//自己声音
			iv=(ImageView) ViewHolder.get(view, R.id.tv_message);
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundme[4]);
			setClickSound(iv, nr, 0);
			break;
		case 4:
			//对方图片
			doPhoto(view,nr);
			break;
		case 5:
			//自己图片
			doPhoto(view,nr);
			break;
		case 6:
			//群聊签到
			v=(TextView) ViewHolder.get(view, R.id.tv_message);
			SpecificStringUtil.setFaceText(v, nr);
			clickReciveText(v, row);
			break;
		default:
			break;
		}
	}
	/**
	 * 设置图片显示
	 * @param view
	 * @param nr
	 */
	private void doPhoto(View view,final String nr){
		ImageView iv=(ImageView) ViewHolder.get(view, R.id.tv_message);
		iv.setVisibility(View.VISIBLE);
		// Clears any old bitmap before loading, then fixes the view at 200 by 200 pixels through
		// its RelativeLayout params.
		iv.setImageBitmap(null);
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp.width=200;
		lp.height=200;
		MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv, nr);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the image viewer on a one-item list holding this photo's address, starting
				// at index 0.
				Intent i=new Intent(act, ImageListActivity.class);
				i.putExtra("index", 0);
				ArrayList<String> imgs=new ArrayList<String>();
				imgs.add(nr);
				i.putExtra("imgs", imgs);
				act.startActivity(i);
			}
		});
		
	}

	/**
	 * 获取消息类型
	 * 
	 * @param falg
	 * @return
	 */
	private int getType(String falg, String type) {
		// Any ss value outside the handled ones, or a null ss, leaves -1, which getView renders as
		// a blank row.
		int tf = -1;
		if ("1".equals(falg)) {
			// 标识为自己发的
			if ("1".equals(type)) {
				// 文本
				tf = 1;
			} else if ("2".equals(type)) {
				// 音频
				tf = 3;
			}  else if("3".equals(type)){
				//图片
				tf=5;
			}
		} else {
			if ("1".equals(type)) {
				tf = 0;
			} else if ("2".equals(type)) {
				tf = 2;
			} else if( "3".equals(type)){
				tf=4;
			}  else if( "4".equals(type)){
				//群签到
				tf=6;
			}
		}
		return tf;
	}

	/**
	 * Inflates without a parent. Any type outside 0 to 6 returns null, but getView only calls this
	 * when tf is 0 or greater.
	 */
	private View getView(int type) {
		View view=null;
		LayoutInflater inflater = LayoutInflater.from(act);
		// 类型标识 0=对方文本 1=自己文本 2=对方声音 3=自己声音 4=对方图片 5=自己图片 6=群签到
		switch (type) {
		case 0:
			// 对方文本
			view = inflater.inflate(R.layout.adp_recive_text, null);
			
			break;
		case 1:
			// 自己文本
			view = inflater.inflate(R.layout.adp_send_text, null);
			break;
		case 2:
			// 对方声音
			view = inflater.inflate(R.layout.adp_recive_audio, null);
			break;
		case 3:
			// 自己声音
			view = inflater.inflate(R.layout.adp_send_audio, null);
			break;
		case 4:
			// 对方图片
			view = inflater.inflate(R.layout.adp_recive_photo, null);
			break;
		case 5:
			// 自己图片
			view = inflater.inflate(R.layout.adp_send_photo, null);
			break;
		case 6:
			view = inflater.inflate(R.layout.adp_recive_qd, null);
			break;
		}
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row reports disabled, so the list does not handle row clicks itself; only the
		// listeners on avatar and body views respond.
		return false;
	}
	
	public void click_tx(HashMap<String,String> row) {
		Intent i;
		String m_dd=row.get("j");
		// A sender id equal to selfDd opens the own profile screen, any other opens the other-user
		// profile. The whole row map goes along as "protocol".
		if(m_dd.equals(GlobalVar.selfDd)){
			i=new Intent(act, Personalhomepage.class);
		}else{
			i=new Intent(act, PersonalHomePage_OtherActivity.class);
		}
		i.putExtra("dd", m_dd);
		i.putExtra("code", code);
		i.putExtra("protocol", row);
		i.putExtra("showEdite", false);
		act.startActivity(i);
	}
	/**
	 * 点击本人发出的文字绑定事件
	 * @param v
	 * @param nr
	 */
	private void clickSendText(TextView v,final String nr){
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In dialog mode 1 for own text, choice 1 sends nr again through the activity and
				// choice 2 copies it to the clipboard.
				hand=new Handler(){
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if(msg.what==1){
							//发送项
							if(act instanceof ChatActivity_for_Group){
								ChatActivity_for_Group chat=(ChatActivity_for_Group) act;
								chat.sendText(nr);
							}
						}else if(msg.what==2){
							//复制项
							ChatActivity_for_Group chat=(ChatActivity_for_Group) act;
							ClipboardManager cmb = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(nr);
						}
					}
				};
				Message_clickDialog.show(act,hand,1,nr,false);
			}
		});
	};
	/**
	 * 点击对方发出的文字事件
	 * @param v
	 * @param nr
	 */
	private void clickReciveText(TextView v,final HashMap<String, String> row){
		final String nr=row.get("nr");
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping incoming text inserts a mention into the input, e.g. nickname "abc"
				// gives "@abc ".
				String s="@"+row.get("q3")+" ";
				act.insertStringToET(s);
			}
		});
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				hand=new Handler(){
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if(msg.what==2){
							//复制项
							ChatActivity_for_Group chat=(ChatActivity_for_Group) act;
							ClipboardManager cmb = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(nr);
						}
					}
				};
				// Mode 0 offers only the copy choice. Returning true consumes the long press, so
				// the tap listener does not also fire.
				Message_clickDialog.show(act,hand,0,nr,false);
				return true;
			}
		});
	};

	/**
	 * 点击语音播放
	 * @param iv
	 * @param nr
	 * @param type 1:接受的语音 ;0：发出的语音
	 */
	private void setClickSound(ImageView iv, final String nr,final int type) {
		final ImageView fiv = iv;
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frame = 0;
				// Local cache name is the last path segment, e.g. "x/y/z.amr" gives "z.amr".
				String fn = nr.substring(nr.lastIndexOf("/") + 1);
	
				// 取消上一次的任务
				if (handler != null) {
					// Message 5 goes to the previous bubble's handler, cancelling the shared timer
					// and resetting that icon before the field is replaced.
					handler.sendEmptyMessage(5);
				}
	
				handler = new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						if (msg.what == 5 || msg.what == 6) {
							// 停止的
							if(timer!=null){
								timer.cancel();
							}
							if (type == 1) {
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), fiv, soundshe[4]);
							}else{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), fiv, soundme[4]);
								
							}
						}else{
							if (type == 1) {
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), fiv, soundshe[msg.what]);
							}else{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), fiv, soundme[msg.what]);
								
							}
						}
					}
				};
				// Download results go to playHandler, which drives the handler installed above.
				AudioLoadHandle.loadAudio("hyd/audiocache",nr, fn, playHandler,
						iv.getContext());
	
			}
	
		});
	}

	/**
	 * 语音下载完成后负责播放的Handler
	 */
	Handler playHandler = new Handler() {
		// Only message 1, a finished download carrying "fileName", is acted on.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 下载成功 播放
				String fn = msg.getData().getString("fileName");// 传过来的参数
	
				if (AudioUtil.isPlaied()) {
					// Stops any clip already playing before deciding what to do.
					AudioUtil.stopPlay();
				}
	
				String path = AudioUtil.getPlayPath();
				// When the current play path already ends with this file name, tapping the same
				// clip again acts as stop: the path is cleared and 5 resets the icon.
				if (null == path || !path.endsWith(fn)) {
					try {
						timer = new Timer();
						TimerTask task = new TimerTask() {
	
							@Override
							public void run() {
								// Runs on the timer thread; the message is handled by the
								// handler's thread, and frame cycles 0, 1, 2, 0 and so on.
								handler.sendEmptyMessage(frame);
	
								frame++;
								if (frame == 3) {
									frame = 0;
								}
							}
						};
						timer.schedule(task, 0, 400);
	
						AudioUtil.play("hyd/audiocache", fn, handler);
					} catch (Exception e) {
						// On failure the cached file is marked for deletion when the VM exits, the
						// user is told, and message 6 stops the animation.
						e.printStackTrace();
						FileUtils fu = new FileUtils();
						File f = new File(fu.getFilePath("hyd/audiocache", fn));
						f.deleteOnExit();
						Toast.makeText(act,
								"播放文件失败，请重试", Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(6);
					}
				} else {
					AudioUtil.setPath("");
					handler.sendEmptyMessage(5);
				}
			}
	
		};
	};
	
	private void doMsg(){
		if(data!=null){
			ArrayList<String> dds=new ArrayList<String>();
			synchronized (data) {
				for(HashMap<String, String> row:data){
					// Collects each distinct sender id of rows without "head", e.g. rows with j
					// values A, A, B give [A, B].
					if(row.get("head")==null&&!dds.contains(row.get("j"))){
						dds.add(row.get("j"));
					}
				}
			}
			loadMsg(dds);
		}
	}
	
	/**
	 * 批量加载用户信息并更新原始数据
	 * @param dds
	 */
	private void loadMsg(ArrayList<String> dds){
		// Wraps the id list in an array to fit AsyncTask's varargs execute.
		ArrayList<String>[] param=new ArrayList[1];
		param[0]=dds;
		new AsyncTask<ArrayList<String>, Object, ArrayList<HashMap<String,String>>>(){
			ArrayList<String> ds;
			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					ArrayList<String>... params) {
				ds=params[0];
				// Runs off the UI thread and reads local stored profiles only.
				return UserInfoDao.getUsers(GlobalVar.hiydapp, ds.toArray(new String[0]));
			}
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
				for(HashMap<String, String> row:result){
					if(row.get("p1")!=null){
						synchronized (data) {
							for(HashMap<String, String> r:data){
								if(row.get("p1").equals(r.get("j"))){
									// Ids found locally leave ds, so after this loop ds holds only
									// ids that still need a server request.
									ds.remove(row.get("p1"));
									String h=row.get("p33");
									if(h==null){
										// An empty head marks the sender as looked up, so later
										// doMsg scans skip it and getView stops showing the
										// default icon.
										h="";
									}
									r.put("head", h);
									r.put("sex", row.get("p4"));
									r.put("name", row.get("p2"));
									notifyDataSetChanged();
								}
							}
						}
					}
				}
				
				// Batches of 38, e.g. 80 ids give [0,38), [38,76), [76,80). The loop ends once
				// i+38 reaches the size, so exactly 38 ids make a single batch.
				if(!ds.isEmpty()){
					boolean b=true;
					int i=0;
					// 每批最多请求38个用户
					while(b){
						int index=i+38;
						if(i+38>=ds.size()){
							index=ds.size();
							b=false;
						}
						List<String> dds=ds.subList(i, index);
						new GetUserInfoTask(GlobalVar.selfDd,GlobalVar.ssu,dds.toArray(new String[0]),"12",GlobalVar.hiydapp){
							@Override
							public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {
								// Merges server results the same way as local ones, but leaves ds
								// unchanged.
								for(HashMap<String, String> row:result){
									if(row.get("p1")!=null){
										synchronized (data) {
											for(HashMap<String, String> r:data){
												if(row.get("p1").equals(r.get("j"))){
													String h=row.get("p33");
													if(h==null){
														h="";
													}
													r.put("head", h);
													r.put("sex", row.get("p4"));
													r.put("name", row.get("p2"));
													notifyDataSetChanged();
												}
											}
										}
									}
								}
							}
						}.exc();
						i+=38;
					}
				}
			}
		}.execute(param);
	}

}

/*
 * List adapter for a one-to-one chat screen. Each message is a string map: "j" holds the sender
 * id, "ss" holds the kind, and "p1" holds the text or the media path. getView compares the sender
 * with GlobalVar.selfDd, combines that with the kind to pick one of six layouts, then fills in
 * time, nickname, avatar and content. The constructor, addData and setData all call doMsg, which
 * batches sender ids to loadMsg; loadMsg looks up profiles locally, then remotely, and writes the
 * results back into the rows. Voice playback shares soundFrame, timer and playHandler across every
 * row, so only one row animates at a time.
 */
package com.brasalix.hyd.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lu.calnerel.mhd.R;

/**
 * 单聊天界面的消息适配器
 */
@SuppressLint("NewApi")
public class Adp_SingleChatMessage extends BaseAdapter
{
	/**
	 * The six view-type codes returned by getType(String, String) and consumed by getView(int) and
	 * Set_message; the two switches must stay in step with these values.
	 */
	private final int RECIVE_TEXT = 0;// 常量，对方发过来的文本消息
	private final int SEND_TEXT = 1;// 常量，我发送的文本消息
	private final int RECIVE_AUDIO = 2;// 常量，对方发过来的语音消息
	private final int SEND_AUDIO = 3;// 常量，我发送的语音消息
	private final int RECIVE_PHOTO = 4;// 常量，对方发过来的图片消息
	private final int SEND_PHOTO = 5;// 常量，我发送的图片消息

	/**
	 * In both frame arrays, the timer cycles through indices 0 to 2 during playback, and index 4
	 * is the resting icon shown when playback stops or has not started.
	 */
	private int[] soundshe = { R.drawable.chathistory_receive_voice_spk_01, R.drawable.chathistory_receive_voice_spk_02, R.drawable.chathistory_receive_voice_spk_03, R.drawable.chathistory_receive_voice_spk_expired, R.drawable.chathistory_receive_voice_spk_grey };// 进行语音播放时对方播放某个帧
	private int[] soundme = { R.drawable.chathistory_send_voice_spk_01, R.drawable.chathistory_send_voice_spk_02, R.drawable.chathistory_send_voice_spk_03, R.drawable.chathistory_send_voice_spk_expired, R.drawable.chathistory_send_voice_spk_green };// 进行语音播放时自己播放某个帧
	/**
	 * Written by the timer thread and reset to 0 on each voice click; it wraps 0→1→2→0.
	 */
	private int soundFrame = 0;// 当前播放动画的帧序号
	private Activity act;
	private ArrayList<HashMap<String, String>> data;// 消息数据
	private String code;
	private ColorStateList nanColor;
	private ColorStateList nvColor;
	/**
	 * Receives what 1 with a "fileName" in its data. If the current play path ends with that name,
	 * the same clip was tapped again, so it only stops playback and the animation. Otherwise it
	 * starts the frame timer and plays the cached file, reporting frames and stops through
	 * playHandler.
	 */
	Handler audioHandler = new Handler()// 音频文件加载完成后开始播放，若正在播放同一文件则停止
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				String fn = msg.getData().getString("fileName");
				if (AudioUtil.isPlaied())
				{
					AudioUtil.stopPlay();
				}
				String path = AudioUtil.getPlayPath();
				if (path != null && path.endsWith(fn))
				{
					// Clearing the path means the next tap on this clip plays it again instead of
					// being treated as a stop.
					AudioUtil.setPath("");
					playHandler.sendEmptyMessage(5);
				}
				else
				{
					try
					{
						// Replaces the shared timer field; playHandler's stop branch cancels
						// whatever timer this field holds at that moment.
						timer = new Timer();
						TimerTask task = new TimerTask()
						{
							@Override
							public void run()
							{
								// Runs on the timer thread, so the frame index is posted to
								// playHandler, which updates the icon on the thread that created
								// it.
								playHandler.sendEmptyMessage(soundFrame);
								soundFrame++;
								if (soundFrame == 3)
								{
									soundFrame = 0;
								}
							}
						};
						// 立即启动定时器，每400毫秒切换一帧播放动画
						timer.schedule(task, 0, 400);
						AudioUtil.play("hyd/audiocache", fn, playHandler);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						FileUtils fu = new FileUtils();
						File f = new File(fu.getFilePath("hyd/audiocache", fn));
						// The cached file is marked for deletion on exit so that a later tap can
						// fetch it anew.
						f.deleteOnExit();
						Toast.makeText(act, "播放文件失败，请重试", 0).show();
						// 停止播放动画
						playHandler.sendEmptyMessage(6);
					}
				}
			}
		}
	};
	/**
	 * Replaced on every text tap; only the most recently shown dialog's handler is kept.
	 */
	private Handler dialogHandler;
	/**
	 * Bound to the ImageView and sender side of the last voice row tapped; it is null until the
	 * first voice tap.
	 */
	private Handler playHandler;
	private Timer timer;

	/**
	 * 设置消息
	 * 
	 * @param act
	 *            Activity-界面对象
	 * @param data
	 *            ArrayList<HashMap<String, String>>-消息数据集合
	 * @param code
	 *            String-传给个人主页的code
	 */
	public Adp_SingleChatMessage(Activity act, ArrayList<HashMap<String, String>> data, String code)
	{
		this.act = act;
		this.data = data;
		this.code = code;
		// Nickname colours chosen in Set_nicheng from the sex field "q2".
		nanColor = act.getResources().getColorStateList(R.color.chat2);// 显示男昵称
		nvColor = act.getResources().getColorStateList(R.color.chat1);// 显示女昵称
		// Starts filling in nickname and avatar data for the initial rows in the background.
		doMsg();
	}

	@Override
	public int getCount()
	{
		// A null data list is treated as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Appends a row, refreshes the list, and queues a profile lookup. The index comes from
	 * indexOf, which compares maps by content, so an earlier row with equal entries would return
	 * that earlier index.
	 */
	public int addData(HashMap<String, String> row)
	{
		data.add(row);
		notifyDataSetChanged();
		doMsg();
		return data.indexOf(row);
	}

	public void setData(ArrayList<HashMap<String, String>> data)
	{
		this.data = data;
		notifyDataSetChanged();
		doMsg();
	}

	/**
	 * 显示某一条信息
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new layout is inflated on every call and convertView is not reused, so each returned
		// view is filled from scratch.
		final HashMap<String, String> row = data.get(position);
		String ss = row.get("ss");// 消息的类型(ss:1(文本)2(语音)3(图片))
		String flag = Judge_fsjstype(row);
		int tf = getType(flag, ss);
		View itemView = getView(tf);
		// Only rows sent by the user get the send-status line.
		if (flag.equals("1"))
		{
			Set_sjTv(itemView, row);
			Set_nicheng(itemView, row);
			Set_tx(itemView, row);
			Set_message(itemView, row);
			Set_sendtv(itemView, row);
		}
		else
		{
			Set_sjTv(itemView, row);
			Set_nicheng(itemView, row);
			Set_tx(itemView, row);
			Set_message(itemView, row);
		}

		return itemView;
	}

	/**
	 * 预先判断发送人是否为自己
	 * 
	 * @param row
	 *            消息数据
	 * @return 发送人的类别：1.自己；2.对方
	 */
	private String Judge_fsjstype(HashMap<String, String> row)
	{
		// Requires a non-null "j", since equals is called on it.
		String senderDd = row.get("j");
		String fsjs;
		if (senderDd.equals(GlobalVar.selfDd))
		{
			fsjs = "1";
		}
		else
		{
			fsjs = "2";
		}
		return fsjs;
	}

	/**
	 * 显示信息发送时间
	 * 
	 * @param view
	 *            布局视图
	 * @param row
	 *            消息
	 */

	private void Set_sjTv(View view, HashMap<String, String> row)
	{
		TextView sjTv = (TextView) ViewHolder.get(view, R.id.msg_sj);
		sjTv.setText(row.get("p3"));
	}

	/**
	 * 显示信息的昵称
	 * 
	 * @param view
	 *            布局视图
	 * @param row
	 *            消息
	 */
	private void Set_nicheng(View view, HashMap<String, String> row)
	{
		TextView nickTv = (TextView) ViewHolder.get(view, R.id.msg_nc);
		String q3 = row.get("q3");// 发消息人的昵称
		String sex = row.get("q2");// 性别
		nickTv.setText(q3);// 显示发消息人的昵称
		if (SpecificStringUtil.isMan(sex))
		{
			nickTv.setTextColor(nanColor);// 显示男昵称
		}
		else
		{
			nickTv.setTextColor(nvColor);// 显示女昵称
		}
	}

	/**
	 * 设置信息发送状态
	 * 
	 * @param view
	 *            布局视图
	 * @param row
	 *            消息
	 */
	private void Set_sendtv(View view, HashMap<String, String> row)
	{
		TextView sendtv = (TextView) ViewHolder.get(view, R.id.tv_send_status);
		// A null status, or any value other than "0" or "1", is shown as a failed send.
		String statue = row.get("status");
		String s = row.get("bh");
		if (statue != null)
		{
			if (statue.equals("0"))// 0：发送中
			{
				statue = act.getString(R.string.adp_chatmessage_sending);
			}
			else if (statue.equals("1"))
			{
				statue = act.getString(R.string.adp_chatmessage_send_success);// 1：已发送
			}
			else
			{
				statue = act.getString(R.string.adp_chatmessage_send_fail);
			}
		}
		else
		{
			statue = act.getString(R.string.adp_chatmessage_send_fail);
		}
		sendtv.setText(statue);

	}

	/**
	 * 显示并设置信息发送人的头像
	 * 
	 * @param view
	 *            布局视图
	 * @param row
	 *            消息
	 */
	private void Set_tx(View view, HashMap<String, String> row)
	{
		ImageView txIv = (ImageView) ViewHolder.get(view, R.id.chater_tx);
		String flag = Judge_fsjstype(row);
		String head = row.get("q4");// 信息发送者头像路径
		String sex = row.get("q2");// 性别

		// For the user's own avatar, GlobalVar.tempHead takes priority. Otherwise the avatar comes
		// from "p33" of selfinfoHash, and an empty string is used when neither is available.
		if (flag.equals("1"))// 自己头像
		{
			if (GlobalVar.tempHead != null)
			{
				head = GlobalVar.tempHead;
			}
			else
			{
				// 在本地存储查询本人头像，如果没有，则设置为空
				if (GlobalVar.selfinfoHash != null)
				{
					head = GlobalVar.selfinfoHash.get("p33");
				}
				if (head == null)
				{
					head = "";
				}
			}
			MyImageLoaderHelper.loadTx_self(act, head, sex, 2, txIv);
		}
		else// 对方头像
		{
			// A null "q4" means no profile has been merged into this row yet, so a default head
			// chosen by sex is shown.
			if (head == null)
			{
				if (SpecificStringUtil.isMan(sex))
				{
					MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), txIv, R.drawable.mr_head);
				}
				else
				{
					MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), txIv, R.drawable.mr_headnv);
				}
			}
			else
			{
				MyImageLoaderHelper.loadTx(act, head, sex, 2, txIv);
			}
		}
		txIv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				click_tx(row);

			}
		});

	}

	/**
	 * 显示聊天信息
	 * 
	 * @param view
	 *            布局视图
	 * @param row
	 *            消息
	 */
	private void Set_message(View view, HashMap<String, String> row)
	{
		LogUtil.logi(this.getClass().getName(), "enter Set_message");
		// An empty row is only logged; the method continues and the switch falls through to the
		// default case.
		if (row.isEmpty())
		{
			LogUtil.loge(this.getClass().getName(), "doContext-row is null");
		}
		String ss = row.get("ss");// ss:1(文本)2(语音)3(图片)
		String nr = row.get("p1");// 信息内容
		String flag = Judge_fsjstype(row);

		// Example: flag "2" with ss "3" yields RECIVE_PHOTO (4), and doPhoto fills the image.
		int tf = getType(flag, ss);

		switch (tf)
		{
		case RECIVE_TEXT:// 文本
			TextView me_tv = (TextView) ViewHolder.get(view, R.id.tv_message);
			SpecificStringUtil.setFaceText(me_tv, nr);
			clickReciveText(me_tv, nr);
			break;
		case SEND_TEXT:
			me_tv = (TextView) ViewHolder.get(view, R.id.tv_message);
			SpecificStringUtil.setFaceText(me_tv, nr);
			clickSendText(me_tv, nr);
			break;
		case RECIVE_AUDIO:// 语音
			ImageView me_iv = (ImageView) ViewHolder.get(view, R.id.tv_message);
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), me_iv, soundshe[4]);
			setClickSound(me_iv, nr, 1);
			break;
		case SEND_AUDIO:
			me_iv = (ImageView) ViewHolder.get(view, R.id.tv_message);
			MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), me_iv, soundme[4]);
			setClickSound(me_iv, nr, 0);
			break;
		case RECIVE_PHOTO:// 图片
			doPhoto(view, nr);
			break;
		case SEND_PHOTO:
			doPhoto(view, nr);
			break;
		default:
			break;
		}
	}

	private void doPhoto(View view, final String nr)
	{// 根据图片路径，显示图片，并添加点击事件
		ImageView iv = (ImageView) ViewHolder.get(view, R.id.tv_message);
		iv.setVisibility(View.VISIBLE);
		// Clears the image before loading so the view does not show an earlier picture while the
		// new one loads.
		iv.setImageBitmap(null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		// Sets a fixed size in pixels on the layout params before the load.
		lp.width = 200;
		lp.height = 200;
		MyImageLoaderHelper.loadImage_self(ImageLoader.getInstance(), MyImageLoaderHelper.defOption, iv, nr);
		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the image viewer at index 0 with a one-item list holding this picture's
				// path.
				Intent i = new Intent(act, ImageListActivity.class);
				i.putExtra("index", 0);
				ArrayList<String> imgs = new ArrayList<String>();
				imgs.add(nr);
				i.putExtra("imgs", imgs);
				act.startActivity(i);
			}
		});
	}

	/**
	 * 获取某条消息的类型
	 * 
	 * @param flag
	 *            String-"1"：我发的信息 "2":对方发的消息
	 * @param type
	 *            String-"1"：文本 "2":音频 "3":图片
	 * @return int-消息类型
	 */
	private int getType(String flag, String type)
	{
		// Example: flag "1" with type "2" gives 3 (SEND_AUDIO). An unknown type maps to 1
		// (SEND_TEXT) when the user is the sender, and stays 0 (RECIVE_TEXT) otherwise.
		int tf = 0;
		if ("1".equals(flag))
		{// 我发送的信息类型
			if ("1".equals(type))
			{// 我发送的文本
				tf = 1;
			}
			else if ("2".equals(type))
			{// 我发送的音频
				tf = 3;
			}
			else if ("3".equals(type))
			{// 我发送的图片
				tf = 5;
			}
			else
			{
				tf = 1;
			}
		}
		else
		{// 我收到的信息
			if ("1".equals(type))
			{// 对方发送来的文本
				tf = 0;
			}
			else if ("2".equals(type))
			{// 对方发送来的音频
				tf = 2;
			}
			else if ("3".equals(type))
			{// 对方发送来的图片
				tf = 4;
			}
		}
		return tf;
	}

	/**
	 * 载入某次消息界面
	 * 
	 * @param type
	 *            包括 RECIVE_TEXT = 0、SEND_TEXT = 1、RECIVE_AUDIO= 2、 SEND_AUDIO= 3、
	 *            RECIVE_PHOTO = 4、SEND_PHOTO = 5
	 * @return View-消息界面
	 */
	private View getView(int type)
	{
		// An unknown type leaves the result null.
		View itemView = null;
		LayoutInflater inflater = LayoutInflater.from(act);
		switch (type)
		{
		case RECIVE_TEXT:// 文本
			itemView = inflater.inflate(R.layout.adp_recive_text, null);
			break;
		case SEND_TEXT:
			itemView = inflater.inflate(R.layout.adp_send_text, null);
			break;
		case RECIVE_AUDIO:// 音频
			itemView = inflater.inflate(R.layout.adp_recive_audio, null);
			break;
		case SEND_AUDIO:
			itemView = inflater.inflate(R.layout.adp_send_audio, null);
			break;
		case RECIVE_PHOTO:// 图片
			itemView = inflater.inflate(R.layout.adp_recive_photo, null);
			break;
		case SEND_PHOTO:
			itemView = inflater.inflate(R.layout.adp_send_photo, null);
			break;
		default:
			break;
		}
		return itemView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// No row is selectable as a list item; taps are handled by listeners on the avatar and
		// message views.
		return false;
	}

	/**
	 * 单击头像
	 * 
	 * @param row
	 *            消息
	 */
	public void click_tx(HashMap<String, String> row)
	{
		String m_dd = row.get("j");// 发送人用户号
		Intent i;
		// The user's own id opens the own profile page, and any other id opens the other-user
		// page. Both receive the whole message map as "protocol".
		if (m_dd.equals(GlobalVar.selfDd))
		{
			i = new Intent(act, Personalhomepage.class);
		}
		else
		{
			i = new Intent(act, PersonalHomePage_OtherActivity.class);
		}
		i.putExtra("dd", m_dd);
		i.putExtra("code", code);
		i.putExtra("protocol", row);
		i.putExtra("fromChat", true);
		i.putExtra("showEdite", false);
		act.startActivity(i);
	}

	/**
	 * 单击自己发送的文本信息
	 * 
	 * @param v
	 *            文本框
	 * @param nr
	 *            文本内容
	 */
	private void clickSendText(TextView v, final String nr)
	{
		v.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialogHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						if (msg.what == 1)
						{// 重发
							// Resend only works when the hosting activity is the single-chat
							// screen. The last argument to the dialog tells it whether that is the
							// case.
							if (act instanceof ChatActivity_for_Single)
							{
								((ChatActivity_for_Single) act).sendText(nr);
							}
						}
						else if (msg.what == 2)// 复制
						{
							ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(nr);
						}
					}
				};
				// Mode 1 is passed for the user's own text and mode 0 for received text; the
				// received-text handler reacts only to copy (2).
				Message_clickDialog.show(act, dialogHandler, 1, nr, act instanceof ChatActivity_for_Single);
			}
		});
	}

	/**
	 * 单机对方发送的文本信息
	 * 
	 * @param v
	 * @param nr
	 */
	private void clickReciveText(TextView v, final String nr)
	{
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						if (msg.what == 2)// 复制
						{
							ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(nr);
						}
					}
				};
				// Only what 2 (copy) is acted on here, so a resend choice from this dialog has no
				// effect.
				Message_clickDialog.show(act, dialogHandler, 0, nr, act instanceof ChatActivity_for_Single);
			}
		});
	}

	/**
	 * 设置信息内的语音允许被点击
	 * 
	 * @param iv
	 *            图片
	 * @param nr
	 *            音频的路径
	 * @param type
	 *            消息类型：0（我发的） 1（对方发的）
	 */
	private void setClickSound(ImageView iv, final String nr, final int type)
	{
		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				soundFrame = 0;
				// Example: "a/b/c.amr" gives "c.amr", the name used in the audio cache and
				// compared with the current play path.
				String fn = nr.substring(nr.lastIndexOf("/") + 1);
				// Stops the previously tapped row first, cancelling its timer and resetting its
				// icon, before playHandler is rebound to this row.
				if (playHandler != null)
				{
					playHandler.sendEmptyMessage(5);
				}
				playHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						// Codes 5 (stop or toggle off) and 6 (playback failure) cancel the timer
						// and restore the resting icon. Any other code is used directly as an
						// index into the frame array.
						if (msg.what == 5 || msg.what == 6)
						{
							if (timer != null)
							{
								timer.cancel();
							}
							if (type == 1)
							{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundshe[4]);
							}
							else
							{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundme[4]);
							}
						}
						else
						{
							if (type == 1)
							{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundshe[msg.what]);
							}
							else
							{
								MyImageLoaderHelper.loadImage_res(ImageLoader.getInstance(), iv, soundme[msg.what]);
							}
						}
					}
				};
				// audioHandler, shared by all rows, receives the load result and starts playback.
				AudioLoadHandle.loadAudio("hyd/audiocache", nr, fn, audioHandler, iv.getContext());
			}
		});
	}

	/**
	 * 为数据集合中的所有元素添加对方的头像和昵称
	 */
	private void doMsg()
	{
		// Collects distinct sender ids from rows whose "head" is null. Each time 38 ids are
		// gathered, they go to loadMsg as one batch. Example: 80 distinct ids produce batches of
		// 38, 38 and 4. Duplicates are removed only within a batch.
		if (data != null)
		{
			ArrayList<String> dds = new ArrayList<String>();
			// Locks data because loadMsg's callbacks also walk and modify these rows under the
			// same lock.
			synchronized (data)
			{
				for (HashMap<String, String> row : data)
				{
					if (row.get("head") == null)
					{
						if (!dds.contains(row.get("j")))
						{
							dds.add(row.get("j"));
						}
						if (dds.size() == 38)
						{
							loadMsg(dds);
							dds = new ArrayList<String>();
						}
					}
				}
			}
			// The final partial batch is sent even when it is empty.
			loadMsg(dds);
		}
	}

	/**
	 * 依用户号（dd）加载所有的人员头像和昵称
	 * 
	 * @param dds
	 *            用户号（dd）集合
	 */
	private void loadMsg(ArrayList<String> dds)
	{
		new AsyncTask<ArrayList<String>, Object, ArrayList<HashMap<String, String>>>()
		{
			private ArrayList<String> ds;

			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(ArrayList<String>... params)
			{
				ds = params[0];
				// Runs off the UI thread and reads locally stored profiles for the batch.
				return UserInfoDao.getUsers(GlobalVar.hiydapp, ds.toArray(new String[0]));
			}

			@Override
			protected void onPostExecute(java.util.ArrayList<HashMap<String, String>> result)
			{
				// On the UI thread, each found profile ("p1" = id) is copied into every row whose
				// "j" matches it: "p33" (avatar, or "" when absent) becomes "q4", "p4" becomes
				// "q2", and "p2" becomes "q3". Matched ids are removed from ds, leaving only ids
				// not found locally.
				for (HashMap<String, String> row : result)
				{
					if (row.get("p1") != null)
					{
						synchronized (data)
						{
							for (HashMap<String, String> r : data)
							{
								if (row.get("p1").equals(r.get("j")))
								{
									ds.remove(row.get("p1"));
									String h = row.get("p33");
									if (h == null)
									{
										h = "";
									}
									r.put("q4", h);
									r.put("q2", row.get("p4"));
									r.put("q3", row.get("p2"));
									notifyDataSetChanged();
								}
							}
						}
					}
				}
				// 本地没有的人员信息，每38个一组向服务器请求
				if (!ds.isEmpty())
				{
					boolean b = true;
					int i = 0;
					while (b)
					{
						// Splits the remaining ids into chunks of 38. Example with 50 ids: the
						// first chunk is 0 to 38; then i is 38, index 76 is capped to 50, giving
						// 38 to 50, and the loop ends. With exactly 38 ids, one chunk is sent.
						int index = i + 38;
						if (index >= ds.size())
						{
							index = ds.size();
							b = false;
						}

						List<String> dds = ds.subList(i, index);
						new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, dds.toArray(new String[0]), "12", GlobalVar.hiydapp)
						{
							@Override
							public void onUsersInfoResult(ArrayList<HashMap<String, String>> result)
							{
								// Profiles returned by the remote request are merged into matching
								// rows the same way as the local ones, with a refresh after each
								// match.
								for (HashMap<String, String> row : result)
								{
									if (row.get("p1") != null)
									{
										synchronized (data)
										{
											for (HashMap<String, String> r : data)
											{

												if (row.get("p1").equals(r.get("j")))
												{
													String h = row.get("p33");
													if (h == null)
													{
														h = "";
													}
													r.put("q4", h);
													r.put("q2", row.get("p4"));
													r.put("q3", row.get("p2"));
													notifyDataSetChanged();
												}
											}
										}
									}
								}
							}
						}.exc();
						i += 38;
					}
				}
			}
		}.execute(dds);
	}
}

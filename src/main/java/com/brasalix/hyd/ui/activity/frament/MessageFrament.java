/*
 * Shows the message list backed by the shared SingleChatPartVar data source, together with the
 * online and ds status icons and a count of users who like the current user. Application-wide
 * broadcasts refresh the status icons and like counters. Each receiver handles one broadcast,
 * unregisters itself and sets its field to null. Receivers registered in onCreateView are paired
 * with onDestroyView, and those registered in onCreate are paired with onDestroy, so whichever
 * receivers are still live get released. A tap on a row opens the matching chat screen according
 * to its "type" value. A long press asks for confirmation and then deletes the row or clears its
 * unread counts.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.CacheLikeDAO;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.SingleChatPartVar;
import com.brasalix.hyd.operation.dataOperation.Group_chat_Operation;
import com.brasalix.hyd.operation.dataOperation.Single_chat_Operation;
import com.brasalix.hyd.ui.activity.ChatActivity_for_CustomerService;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.GroupChatActivity;
import com.brasalix.hyd.ui.activity.XiehouActivity;
import com.brasalix.hyd.ui.adapter.Adp_singelChat_list;
import com.brasalix.hyd.ui.dialog.Attention_Dialog;
import com.brasalix.hyd.ui.dialog.ClearUnreadNumDialog;
import com.brasalix.hyd.ui.dialog.FlashDialog;
import com.brasalix.hyd.ui.dialog.SingleChat_Ds_Dialog;
import com.brasalix.hyd.ui.dialog.SingleChat_OnlineDialog;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class MessageFrament extends Fragment {
	private View contextView;
	/**
	 * Application-wide state shared with other screens; onCreate registers this fragment with it
	 * so outside code can reach the adapter.
	 */
	private SingleChatPartVar singleChatPartVar = HiydApplication.singlechatpartVar;
	private ListView nkj_list;
	public Adp_singelChat_list adp;
	private FlashDialog fdlg = null;
	/**
	 * Count of newly added likes. onResume reloads it from CacheLikeDAO, and the love-add
	 * broadcast raises it by one.
	 */
	private int newNum;
	/**
	 * Replaced on every long press, with each new handler capturing that press's row.
	 */
	private Handler handler;
	private BroadcastReceiver onlineReceiver, dsReceiver, loveAddReceiver, likeChangeReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.logw(getClass().getName(), "i am member oncreateview");
		contextView = inflater.inflate(R.layout.act_singel_chat, null);

		// 注册在线状态修改的广播
		GlobalVar.hiydapp.registerReceiver(onlineReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				MessageFrament.this.setOnlineStatus();
				// The receiver removes itself after the first broadcast and clears the field, so
				// onDestroyView will not unregister it a second time.
				context.unregisterReceiver(this);
				onlineReceiver = null;

			}
		}, new IntentFilter("onlinestatus_change"));

		// 注册ds状态修改的广播
		GlobalVar.hiydapp.registerReceiver(dsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				MessageFrament.this.setDs();
				context.unregisterReceiver(this);
				dsReceiver = null;

			}
		}, new IntentFilter("ds_change"));

		adp = new Adp_singelChat_list(getActivity());
		initUi();
		return contextView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logw(getClass().getName(), "i am member oncreate");

		// 注册喜欢新增广播
		GlobalVar.hiydapp.registerReceiver(loveAddReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// Raises the count already on screen instead of reloading it from storage.
				newNum++;
				showGroth();

				context.unregisterReceiver(this);
				loveAddReceiver = null;
				updateSinglechatUI();

			}
		}, new IntentFilter("brasalix.love.add"));

		// 广播，如果别人取消了自己的喜欢
		GlobalVar.hiydapp.registerReceiver(likeChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The toast is only shown when the broadcast carries a "dd" extra; the like count
				// is refreshed either way.
				if (null != intent.getStringExtra("dd")) {
					Toast.makeText(
							GlobalVar.hiydapp,
							"DD号为: " + intent.getStringExtra("dd")
									+ " 的聊友取消了对您的喜欢！",
							Toast.LENGTH_LONG).show();
				}

				showMynum();

				context.unregisterReceiver(this);
				likeChangeReceiver = null;
				updateSinglechatUI();

			}
		}, new IntentFilter("brasalix.like.change"));

		// From here on, outside code holding the shared state can reach this fragment.
		singleChatPartVar.set_singlechatframent(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The total is read right away, while the new-like count is loaded off the UI thread and
		// shown in onPostExecute.
		showMynum();
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				newNum = CacheLikeDAO.getByDD(GlobalVar.selfDd);
				return null;
			}

			@Override
			protected void onPostExecute(Object ret) {
				super.onPostExecute(ret);
				showGroth();
			}
		}.execute("");
	}

	/**
	 * 清除数据
	 */
	public void cleanAdpData() {
		if (null != adp) {
			adp.cleanDataSource();
		}
	}

	private void showMynum() {

		// Reads the stored "like_num" for the current user, defaulting to 0 when nothing is
		// stored.
		int ss = Setting.getIntBydd(GlobalVar.selfDd, GlobalVar.hiydapp,
				"like_num", 0);
		love_me.setText("" + ss);
	}

	private void showGroth() {
		// A count of zero hides both the growth icon and the growth number; any other value shows
		// both and prints the count.
		if (newNum == 0) {
			love_growth_img.setVisibility(View.INVISIBLE);
			love_growth.setVisibility(View.INVISIBLE);

		} else {

			love_growth_img.setVisibility(View.VISIBLE);
			love_growth.setVisibility(View.VISIBLE);

			love_growth.setText("" + newNum);

		}
	}

	public void setDs() {
		// ds and status are null until initUi has run, so earlier calls to these public methods do
		// nothing.
		if (null != ds) {
			// "0" gives the green icon, "1" the yellow one, and any other value the red one.
			if ("0".equals(GlobalVar.ds_statue)) {

				ds.setBackgroundResource(R.drawable.hi_green);
			} else if ("1".equals(GlobalVar.ds_statue)) {
				ds.setBackgroundResource(R.drawable.hi_yellow);
			} else {
				ds.setBackgroundResource(R.drawable.hi_red);
			}
		}
	}

	public void setOnlineStatus() {
		if (null != status) {
			// Only "13" selects the ys drawable; every other value selects zx.
			if (GlobalVar.online_statue.equals("13")) {
				status.setBackgroundResource(R.drawable.ys);
			} else {
				status.setBackgroundResource(R.drawable.zx);
			}
		}
	}

	public void updateSinglechatUI() {
		if (null != adp) {
			// Posting to the main looper at the front of the queue runs the refresh on the UI
			// thread ahead of pending messages, from whatever thread this is called.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new Runnable() {

				@Override
				public void run() {
					adp.notifyDataSetChanged();
				}
			});
		}
	}

	private ImageView ds, status;

	/**
	 * 初始化 UI
	 */
	private void initUi() {
		love_growth = (TextView) findViewById(R.id.love_growth);
		like_all = findViewById(R.id.like_all);
		love_growth_img = (ImageView) findViewById(R.id.love_growth_img);
		love_me = (TextView) findViewById(R.id.love_me);

		status = (ImageView) findViewById(R.id.iv_dl_online);
		ds = (ImageView) findViewById(R.id.iv_dl_ds);

		status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MessageFrament.this.click_Status(arg0);
			}
		});

		ds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MessageFrament.this.click_Ds(ds);
			}
		});

		like_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int ss = Setting.getIntBydd(GlobalVar.selfDd, GlobalVar.hiydapp,
						"like_num", 0);
				String str = "";
				// With like_num 5 and newNum 2, the dialog reads "喜欢你的人有5个" followed by a new line
				// and "本次增加2个"; with newNum 0 only the first part is shown.
				if (newNum > 0) {
					str += "\n本次增加" + newNum + "个";
				}
				FlashDialog.showFlashDialog(getActivity(), "喜欢你的人有" + ss + "个"
						+ str, 2200);

			}
		});
		// The icons are refreshed again once the adapter is attached.
		setDs();
		setOnlineStatus();
		nkj_list = (ListView) findViewById(R.id.nkj_list);
		nkj_list.setAdapter(adp);
		setDs();
		setOnlineStatus();
		nkj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row comes from the shared data source by adapter id, not from the adapter
				// itself.
				Map<String, String> map = singleChatPartVar.getSin_datasource()
						.get((int) id);
				String j = map.get("j");
				String m = map.get("m");
				String type = map.get("type");
				String unread_num = map.get("unread_num");
				// Rows whose "ss" is "6" or "4" do not open a chat.
				if (singleChatPartVar.getSin_datasource().size() <= id
						|| "6".equals(map.get("ss"))
						|| "4".equals(map.get("ss"))) {
					return;
				}

				Intent single = new Intent(GlobalVar.hiydapp,
						ChatActivity_for_Single.class);
				Intent xiehou = new Intent(GlobalVar.hiydapp,
						XiehouActivity.class);
				Intent group = new Intent(GlobalVar.hiydapp,
						GroupChatActivity.class);
				Intent customerService = new Intent(GlobalVar.hiydapp,
						ChatActivity_for_CustomerService.class);
				// Type "4" opens customer service and resets its unread count, "3" opens the group
				// chat, "2" opens XiehouActivity and "1" opens a one-to-one chat; any other type
				// does nothing.
				if (type.equals("4")) {
					startActivity(customerService);
					HiydApplication.singlechatpartVar
							.setCustomerServiceUnreadNum(0);
				} else if (type.equals("3")) {
					startActivity(group);
				} else if (type.equals("2")) {
					startActivity(xiehou);
				} else if (type.equals("1")) {

					// "j" may be the current user's own dd, and in that case the partner is taken
					// from "m". With selfDd "100", j "100" and m "200", the chat opens for "200".
					if (j.equals(GlobalVar.selfDd)) {
						j = m;
					}

					// 这个地方是吧单聊的数据发送过去
					HashMap<String, String> userInfo = new HashMap<String, String>();
					// Row fields are renamed for the chat screen: q3 becomes p2 and q4 becomes
					// p33, while p3 and p4 keep their names.
					userInfo.put("p1", j);
					userInfo.put("p2", map.get("q3"));
					userInfo.put("p3", map.get("p3"));
					userInfo.put("p4", map.get("p4"));
					userInfo.put("p33", map.get("q4"));

					single.putExtra("dd", j);
					single.putExtra("userinfo", userInfo);
					single.putExtra("f", map.get("f"));
					single.putExtra("code", map.get("q6"));
					single.putExtra("q8", map.get("q8"));
					startActivity(single);
					// 在单聊界面显示的时候 会将未读信息置0
					if (unread_num.equals("0") || unread_num != null)
						Single_chat_Operation.setcommon_num(j, 0);
				}

			}
		});
		nkj_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int position, long id) {

				// A long press on an id outside the data source is not consumed.
				if (HiydApplication.singlechatpartVar.getSin_datasource().size() <= id) {
					return false;
				}
				final Map<String, String> data = HiydApplication.singlechatpartVar.getSin_datasource().get((int) id);
				final String type = data.get("type");
				String s = data.get("j");
				String type1 = data.get("ss");
				handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						// Only message 1 acts. Type "1" deletes this row, "2" deletes the type-two
						// entries, and "3" clears all group unread counts.
						if (msg.what == 1) {

							if (type.equals("1")) {
								Single_chat_Operation.deleteTypeOneOfSingle(data);
							} else if (type.equals("2")) {
								Single_chat_Operation.deleteTypeTwoOfSingle();
							} else if (type.equals("3")) {
								Group_chat_Operation
										.cleanAllUnreadNumOfGroup();
							}

						}

					}

				};
				// Rows whose "ss" is "4" get the add-friend prompt instead of the clear-message
				// prompt; both share the same handler.
				if ("4".equals(type1)) {
					Attention_Dialog.showAttention_Dialog(getActivity(),
							handler, getString(R.string.fn_addfriend), 1);
					return true;
				}
				Attention_Dialog.showAttention_Dialog(getActivity(), handler,
						getString(R.string.isclear_message), 1);
				// Returning true consumes the long press, so the row's click listener does not
				// fire as well.
				return true;
			}
		});

		findViewById(R.id.ll_xpc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is anchored 80 pixels right of the container's left edge, at its
				// bottom, and the inner xpc view is passed along with its two drawables.
				ClearUnreadNumDialog.show(getActivity(), 1, v.getLeft() + 80,
						v.getBottom(), v.findViewById(R.id.xpc),
						R.drawable.xpc2, R.drawable.xpc1);
			}
		});
		findViewById(R.id.xpc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the icon itself passes the icon as the view.
				ClearUnreadNumDialog.show(getActivity(), 1, v.getLeft() + 80,
						v.getBottom(), v, R.drawable.xpc2, R.drawable.xpc1);
			}
		});
	}

	private TextView love_me, love_growth;
	private View like_all;
	private ImageView love_growth_img;

	private View findViewById(int id) {
		return contextView.findViewById(id);
	}

	public void click_Status(View v) {
		// The popup opens 20 pixels right of the tapped view's left edge and 10 pixels below its
		// bottom.
		SingleChat_OnlineDialog.show(getActivity(), status, v.getLeft() + 20,
				v.getBottom() + 10);
	}

	public void click_Ds(View v) {
		SingleChat_Ds_Dialog.show(getActivity(), ds, v.getLeft() + 20,
				v.getBottom() + 10);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only receivers that have not already fired and removed themselves are unregistered here.
		if (null != onlineReceiver) {
			GlobalVar.hiydapp.unregisterReceiver(onlineReceiver);
			onlineReceiver = null;
		}
		if (null != dsReceiver) {
			GlobalVar.hiydapp.unregisterReceiver(dsReceiver);
			dsReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logw(getClass().getName(), "i am member ondestroy");
		// These receivers were registered in onCreate, so they are released here rather than in
		// onDestroyView, and they outlive view recreation.
		if (null != loveAddReceiver) {
			GlobalVar.hiydapp.unregisterReceiver(loveAddReceiver);
			loveAddReceiver = null;
		}
		if (null != likeChangeReceiver) {
			GlobalVar.hiydapp.unregisterReceiver(likeChangeReceiver);
			likeChangeReceiver = null;
		}
	}

}

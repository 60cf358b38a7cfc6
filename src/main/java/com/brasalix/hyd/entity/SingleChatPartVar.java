package com.brasalix.hyd.entity;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Single;
import com.brasalix.hyd.ui.activity.DSActivity;
import com.brasalix.hyd.ui.activity.D_LoveMeActivity;
import com.brasalix.hyd.ui.activity.D_LoverActivity;
import com.brasalix.hyd.ui.activity.frament.MessageFrament;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 单聊列表（消息页），新的在前。行的type：1 单聊（每个对方一行），2 邂逅，3 群聊，4 客服。
 * 列表只在主线程修改
 */
public class SingleChatPartVar {
	private static SingleChatPartVar singleChatPartVar;

	private LinkedList<Map<String, String>> sin_datasource = new LinkedList<Map<String, String>>();
	private MessageFrament singlechatframent;

	public ChatActivity_for_Single chat_single;
	public D_LoveMeActivity d_LoveMeActivity;
	public D_LoverActivity d_LoverActivity;
	public DSActivity dsActivity;

	private SingleChatPartVar() {
	}

	public static SingleChatPartVar getInstance() {
		if (singleChatPartVar == null) {
			singleChatPartVar = new SingleChatPartVar();
		}
		return singleChatPartVar;
	}

	public LinkedList<Map<String, String>> getSin_datasource() {
		return sin_datasource;
	}

	public void set_singlechatframent(MessageFrament singlechatframent) {
		this.singlechatframent = singlechatframent;
	}

	public void set_chat_single(ChatActivity_for_Single chat_single) {
		this.chat_single = chat_single;
	}

	public void set_d_LoveMeActivity(D_LoveMeActivity d_LoveMeActivity) {
		this.d_LoveMeActivity = d_LoveMeActivity;
	}

	public void set_d_LoverActivity(D_LoverActivity d_LoverActivity) {
		this.d_LoverActivity = d_LoverActivity;
	}

	public void set_dsActivity(DSActivity dsActivity) {
		this.dsActivity = dsActivity;
	}

	/**
	 * 从single_chat_cache恢复当前用户的单聊行
	 */
	public void S_GetdatasourceArr() {
		final LinkedList<Map<String, String>> rows = new Manage_singlechatcache().select_allmessage();
		onMain(new Runnable() {
			@Override
			public void run() {
				Iterator<Map<String, String>> it = sin_datasource.iterator();
				while (it.hasNext()) {
					if ("1".equals(it.next().get("type"))) {
						it.remove();
					}
				}
				sin_datasource.addAll(rows);
				updateUI();
			}
		});
	}

	/**
	 * 长连接收到的单聊消息（主线程）：更新对方的行，未读数加1（打开的聊天界面由Manage_msglydl通知）
	 */
	public void S_ManSinMessage(HashMap<String, String> hash) {
		int ss;
		try {
			ss = Integer.parseInt(hash.get("ss"));
		} catch (NumberFormatException e) {
			return;
		}
		if (ss < 7) {
			HashMap<String, String> row = new HashMap<String, String>(hash);
			// 与Back_kk3_operation写库时一样，关系换成本地视角：2<->3
			if ("2".equals(row.get("q8"))) {
				row.put("q8", "3");
			} else if ("3".equals(row.get("q8"))) {
				row.put("q8", "2");
			}
			Map<String, String> old = findChatRow(hash.get("j"), hash.get("m"));
			int unread = 1;
			if (old != null) {
				unread += SpecificStringUtil.getIntSafely(old.get("unread_num"), 0);
				sin_datasource.remove(old);
			}
			// 与库中读出、自己发出的行一样，推来时缺的q2、q4也有键(值为null)，列表才画得出这一行
			row.put("q2", hash.get("q2"));
			row.put("q4", hash.get("q4"));
			row.put("type", "1");
			row.put("unread_num", String.valueOf(unread));
			sin_datasource.addFirst(row);
			updateUI();
		}
	}

	/**
	 * 自己发出的消息：对方的行换成这条，移到最前
	 */
	public void addrow_sendermess(HashMap<String, String> hash) {
		final HashMap<String, String> row = new HashMap<String, String>(hash);
		onMain(new Runnable() {
			@Override
			public void run() {
				Map<String, String> old = findChatRow(row.get("j"), row.get("m"));
				if (old != null) {
					sin_datasource.remove(old);
					// 发出的消息不带关系，保留原行的q8
					if (row.get("q8") == null) {
						row.put("q8", old.get("q8"));
					}
				}
				row.put("type", "1");
				if (row.get("unread_num") == null) {
					row.put("unread_num", "0");
				}
				sin_datasource.addFirst(row);
				updateUI();
			}
		});
	}

	/**
	 * 设置与j的单聊的未读数
	 */
	public void S_setNum(final String j, final int num) {
		onMain(new Runnable() {
			@Override
			public void run() {
				for (Map<String, String> row : sin_datasource) {
					if (isChatWith(row, j)) {
						row.put("unread_num", String.valueOf(num));
					}
				}
				updateUI();
			}
		});
	}

	/**
	 * 添加一行（客服消息行）：客服只有一行，已有客服行的未读数并入这一行
	 */
	public void addHashMap(final HashMap<String, String> hashMap) {
		onMain(new Runnable() {
			@Override
			public void run() {
				Map<String, String> old;
				while ((old = findTypeRow(hashMap.get("type"))) != null) {
					hashMap.put("unread_num", String.valueOf(SpecificStringUtil.getIntSafely(hashMap.get("unread_num"), 0)
							+ SpecificStringUtil.getIntSafely(old.get("unread_num"), 0)));
					sin_datasource.remove(old);
				}
				sin_datasource.addFirst(hashMap);
				updateUI();
			}
		});
	}

	/**
	 * 邂逅有新消息：邂逅行（没有时新建）的未读数为邂逅的未读总数，并移到最前
	 */
	public void addrowXiehouNum(final String m) {
		onMain(new Runnable() {
			@Override
			public void run() {
				Map<String, String> row = findTypeRow("2");
				if (row != null) {
					sin_datasource.remove(row);
				} else {
					row = new HashMap<String, String>();
					row.put("type", "2");
				}
				row.put("m", m);
				row.put("unread_num", String.valueOf(HiydApplication.xieHouPartVar.getAllUnreadNum()));
				sin_datasource.addFirst(row);
				updateUI();
			}
		});
	}

	/**
	 * 设置邂逅行的未读数，没有邂逅行时在最前新建
	 */
	public void updateXiehouNum(final String num) {
		onMain(new Runnable() {
			@Override
			public void run() {
				setTypeRowNum("2", num);
				updateUI();
			}
		});
	}

	/**
	 * 设置群聊行的未读数，没有群聊行时在最前新建
	 */
	public void setGroupUnreadNum(final int num) {
		onMain(new Runnable() {
			@Override
			public void run() {
				setTypeRowNum("3", String.valueOf(num));
				updateUI();
			}
		});
	}

	/**
	 * 设置客服行的未读数
	 */
	public void setCustomerServiceUnreadNum(final int num) {
		onMain(new Runnable() {
			@Override
			public void run() {
				Map<String, String> row = findTypeRow("4");
				if (row != null) {
					row.put("unread_num", String.valueOf(num));
				}
				updateUI();
			}
		});
	}

	/**
	 * 与j的关系改变：q8 1 相互喜欢，2 他喜欢我，3 我喜欢他
	 */
	public void relationChangeDeal(final String j, final int relation) {
		onMain(new Runnable() {
			@Override
			public void run() {
				for (Map<String, String> row : sin_datasource) {
					if (isChatWith(row, j)) {
						row.put("q8", String.valueOf(relation));
					}
				}
				updateUI();
			}
		});
	}

	/**
	 * j取消了对我的喜欢：相互喜欢变为我喜欢他，他喜欢我变为陌生人
	 */
	public void cancelLikeMeMessageDeal(final String j) {
		onMain(new Runnable() {
			@Override
			public void run() {
				for (Map<String, String> row : sin_datasource) {
					if (isChatWith(row, j)) {
						if ("1".equals(row.get("q8"))) {
							row.put("q8", "3");
						} else if ("2".equals(row.get("q8"))) {
							row.put("q8", "0");
						}
					}
				}
				updateUI();
			}
		});
	}

	/**
	 * 所有单聊行的未读数置0
	 */
	public void clearAllUnreadNum() {
		onMain(new Runnable() {
			@Override
			public void run() {
				for (Map<String, String> row : sin_datasource) {
					if ("1".equals(row.get("type"))) {
						row.put("unread_num", "0");
					}
				}
				updateUI();
			}
		});
	}

	public void removeRow(final Map<String, String> row) {
		onMain(new Runnable() {
			@Override
			public void run() {
				sin_datasource.remove(row);
				updateUI();
			}
		});
	}

	/**
	 * 退出或重新登录时清空列表和界面引用
	 */
	public void cleanInstance() {
		onMain(new Runnable() {
			@Override
			public void run() {
				sin_datasource.clear();
				chat_single = null;
				d_LoveMeActivity = null;
				d_LoverActivity = null;
				dsActivity = null;
				updateUI();
			}
		});
	}

	private void updateUI() {
		if (singlechatframent != null) {
			singlechatframent.updateSinglechatUI();
		}
	}

	/** j与m之间（任一方向）的单聊行 */
	private Map<String, String> findChatRow(String j, String m) {
		for (Map<String, String> row : sin_datasource) {
			if ("1".equals(row.get("type"))
					&& ((eq(j, row.get("j")) && eq(m, row.get("m"))) || (eq(j, row.get("m")) && eq(m, row.get("j"))))) {
				return row;
			}
		}
		return null;
	}

	/** 是否是与dd的单聊行 */
	private boolean isChatWith(Map<String, String> row, String dd) {
		return "1".equals(row.get("type")) && dd != null
				&& (dd.equals(row.get("j")) || dd.equals(row.get("m")));
	}

	private Map<String, String> findTypeRow(String type) {
		for (Map<String, String> row : sin_datasource) {
			if (type.equals(row.get("type"))) {
				return row;
			}
		}
		return null;
	}

	private void setTypeRowNum(String type, String num) {
		Map<String, String> row = findTypeRow(type);
		if (row == null) {
			row = new HashMap<String, String>();
			row.put("type", type);
			row.put("m", GlobalVar.selfDd);
			sin_datasource.addFirst(row);
		}
		row.put("unread_num", num);
	}

	private static void onMain(Runnable r) {
		GlobalExecute.MAIN_EXECUTOR.execute(r);
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}

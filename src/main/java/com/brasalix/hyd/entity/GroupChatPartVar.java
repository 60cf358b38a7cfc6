package com.brasalix.hyd.entity;

import android.content.Context;

import com.brasalix.hyd.common.GlobalExecute;
import com.brasalix.hyd.common.GroupSingNum;
import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.Group_chat_cacheDao;
import com.brasalix.hyd.ui.activity.ChatActivity_for_Group;
import com.brasalix.hyd.ui.activity.GroupChatActivity;
import com.brasalix.hyd.util.SpecificStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

/**
 * 群聊列表：每个群(groupNo)一行，为该群最后一条消息，msgnum为未读数，新的在前。
 * 列表只在主线程修改，未读总数显示在单聊列表的群聊行
 */
public class GroupChatPartVar {
	private static GroupChatPartVar groupChatPartVar;

	private List<HashMap<String, String>> group_datasource = new ArrayList<HashMap<String, String>>();
	private GroupChatActivity groupChatActivity;

	private GroupChatPartVar() {
	}

	public static GroupChatPartVar getInstance() {
		if (groupChatPartVar == null) {
			groupChatPartVar = new GroupChatPartVar();
		}
		return groupChatPartVar;
	}

	public List<HashMap<String, String>> getGroup_datasource() {
		return group_datasource;
	}

	public void setGroupChatActivity(GroupChatActivity groupChatActivity) {
		this.groupChatActivity = groupChatActivity;
	}

	/**
	 * 从group_chat_cache读取当前用户的群聊列表
	 */
	public void getDataSourceOfGroupToTable() {
		setRows(Group_chat_cacheDao.read_function(GlobalVar.selfDd, HiydApplication.context));
	}

	/**
	 * 用rows替换整个列表
	 */
	public void setRows(final List<HashMap<String, String>> rows) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				group_datasource.clear();
				group_datasource.addAll(rows);
				changed();
			}
		});
	}

	/**
	 * 收到一条群消息：该群的行换成这条，未读数加1，移到最前；签到(ss=4)另计入GroupSingNum
	 */
	public void addDataSource(final HashMap<String, String> row) {
		final HashMap<String, String> r = new HashMap<String, String>(row);
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String gno = r.get("groupNo");
				HashMap<String, String> old = findRow(gno);
				// 自己发出的消息不算未读
				int num = "1".equals(r.get("fsjs")) ? 0 : 1;
				if (old != null) {
					num += SpecificStringUtil.getIntSafely(old.get("msgnum"), 0);
					group_datasource.remove(old);
				}
				r.put("msgnum", String.valueOf(num));
				group_datasource.add(0, r);
				if ("4".equals(r.get("ss"))) {
					GroupSingNum.getInstance().addOne(gno);
				}
				changed();
			}
		});
	}

	/**
	 * 自己发出的消息：该群的行换成这条，未读数为num，移到最前
	 */
	public void addSendRow(final HashMap<String, String> row, final int num) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> old = findRow(row.get("groupNo"));
				if (old != null) {
					group_datasource.remove(old);
				}
				row.put("msgnum", String.valueOf(num));
				group_datasource.add(0, row);
				changed();
			}
		});
	}

	/**
	 * 收到的群消息（已存库）送到打开着的群聊界面：签到进签到记录，其余由界面按群号添加
	 */
	public void updateCurrentGroupChatInterface(HashMap<String, String> message) {
		// 与库中记录一样，时间放在sj
		final HashMap<String, String> row = new HashMap<String, String>(message);
		if (row.get("sj") == null) {
			row.put("sj", row.get("p3"));
		}
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				ChatActivity_for_Group act = HiydApplication.groupChatRecordVar.chatActivity;
				if (act == null) {
					return;
				}
				if ("4".equals(row.get("ss"))) {
					if (act.getGno_now().equals(row.get("h"))) {
						GroupChatRecordPartVar.checkin_datasource.add(row);
						act.updateUI();
					}
				} else {
					act.addOneMessage(row);
				}
			}
		});
	}

	/**
	 * 按q6（地区编码）给行加上省份__sheng__和城市__dqStr__
	 */
	public void messageDeal(HashMap<String, String> row) {
		if (row.containsKey("__sheng__") && row.containsKey("__dqStr__")) {
			return;
		}
		String code = row.get("q6");
		String sheng;
		String shi;
		if (code == null || code.length() == 0) {
			sheng = shi = HiydApplication.context.getString(R.string.unknow);
		} else {
			sheng = HiydApplication.manageLocateData.getProvinceStr(code);
			shi = HiydApplication.manageLocateData.getCityStr(code);
		}
		row.put("__sheng__", sheng == null ? "" : sheng);
		row.put("__dqStr__", shi == null ? "" : shi);
	}

	/**
	 * 删除一个群的行（数据库由调用者删除）
	 */
	public void removeRow(final HashMap<String, String> row, Context ct) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				group_datasource.remove(row);
				changed();
			}
		});
	}

	public void setUnreadNum(final String gno, final int num) {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> row = findRow(gno);
				if (row != null) {
					row.put("msgnum", String.valueOf(num));
				}
				changed();
			}
		});
	}

	public void clearAllGroupUnread() {
		GlobalExecute.MAIN_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				for (HashMap<String, String> row : group_datasource) {
					row.put("msgnum", "0");
				}
				changed();
			}
		});
	}

	private HashMap<String, String> findRow(String gno) {
		for (HashMap<String, String> row : group_datasource) {
			if (gno != null && gno.equals(row.get("groupNo"))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * 刷新群聊界面，更新单聊列表的群聊行
	 */
	private void changed() {
		if (!group_datasource.isEmpty()) {
			int num = 0;
			for (HashMap<String, String> row : group_datasource) {
				num += SpecificStringUtil.getIntSafely(row.get("msgnum"), 0);
			}
			HiydApplication.singlechatpartVar.setGroupUnreadNum(num);
		}
		if (groupChatActivity != null) {
			groupChatActivity.updateUI();
		}
	}
}

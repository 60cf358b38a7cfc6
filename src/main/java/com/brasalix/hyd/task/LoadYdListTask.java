/*
 * Loads the list for code page by page, collecting rows in clubs and saving them through ClubDao
 * once a page has other than 38 rows. It reuses the same request for every page. Each full page
 * writes the next index into p2 and runs a NonTask that shares this task's back handler and sends
 * its result back to this onResult. As a result, clubs grows in one place and onYDResult fires
 * after every page.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.Conn_MTBaseTask;

import com.brasalix.hyd.dao.ClubDao;
import com.brasalix.hyd.packdata.Kk1_f2_pack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class LoadYdListTask extends NonTask {
	private ArrayList<HashMap<String, String>> clubs = new ArrayList<HashMap<String, String>>();
	private int ind;
	private BackHandler back;

	public LoadYdListTask(String dd, String ssu, final String code, int ind) {
		super(Kk1_f2_pack.pack_getList("11", dd, ssu, code), 0);
		this.ind = ind;
		setBackHandlerFrist(true);
		// The handler is kept in back so that the follow-up page tasks can reuse it.
		setBackHandler(back = new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> res) {
				if (res == null || res.isEmpty()) {
					return;
				}
				res.remove(0);//去除表头
				clubs.addAll(res);//临时保存
                if (res.size() != 38) {
					// 不满一页代表 已经取完
					ClubDao.save(code, clubs, Conn_MTBaseTask.getApplication());
				}
			}
		});
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		if (result.size() == 38) { // 满一页
			Map<String, String> pa0 = pa.getData();
			// Pre-increment: with ind 1, p2 becomes "2" and ind stays 2 for the next full page.
			pa0.put("p2", "" + (++ind));
			// 任务只能执行一次：下一页用新任务发出，结果回到这里
			NonTask next = new NonTask(pa, 0) {
				@Override
				public void onResult(ArrayList<HashMap<String, String>> result) {
					LoadYdListTask.this.onResult(result);
				}
			};
			next.setBackHandlerFrist(true);
			next.setBackHandler(back);
			next.exc();
			// 只有满一页才继续取下一页
		} 
		onYDResult(clubs);
	}

	public abstract void onYDResult(ArrayList<HashMap<String, String>> yds);

}

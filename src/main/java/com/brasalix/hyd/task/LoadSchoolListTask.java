/*
 * Loads the school list for code page by page and collects the rows in clubs. The whole list is
 * saved through SchoolDao once a page comes back with other than 38 rows. Each full page makes
 * onResult start a new task for the next index. That task shares the same clubs list and forwards
 * its onYDResult to the first task, so the caller's callback fires once per page with the growing
 * list.
 */
package com.brasalix.hyd.task;

import Net.IO.BackHandler;
import Net.IO.Conn_MTBaseTask;

import com.brasalix.hyd.dao.SchoolDao;
import com.brasalix.hyd.packdata.Kk1_f4_pack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class LoadSchoolListTask extends NonTask {
	private ArrayList<HashMap<String, String>> clubs = new ArrayList<HashMap<String, String>>();
	private int ind;
	private String dd, ssu, code;

	public LoadSchoolListTask(String dd, String ssu, final String code, int ind) {
		super(Kk1_f4_pack.pack_getList("11", dd, ssu, code), 0);
		this.ind = ind;
		this.dd = dd;
		this.ssu = ssu;
		this.code = code;
		// The page index is written into the request data as ind before doTypeData runs.
		pa.getData().put("ind", "" + ind);
		doTypeData();
		setBackHandlerFrist(true);
		setBackHandler(new BackHandler() {
			@Override
			public void doResultInBack(ArrayList<HashMap<String, String>> res) {
				if (res == null || res.isEmpty()) {
					return;
				}
				res.remove(0);// 去除表头
				clubs.addAll(res);// 临时保存
				// A page of exactly 38 rows defers saving to the next page. If that next page
				// holds only its header row, zero rows remain after the removal, which is not 38,
				// so the accumulated list is still saved.
				if (res.size() != 38) {
					// 不满一页代表 已经取完
					SchoolDao.save(code, clubs, Conn_MTBaseTask.getApplication());
				}
			}
		});
	}

	@Override
	public void onResult(ArrayList<HashMap<String, String>> result) {
		if (result.size() == 38) { // 满一页
			// 只有满一页才继续取下一页；AsyncTask只能执行一次，下一页用新任务接着存
			final LoadSchoolListTask first = this;
			LoadSchoolListTask next = new LoadSchoolListTask(dd, ssu, code, ind + 1) {
				@Override
				public void onYDResult(ArrayList<HashMap<String, String>> yds) {
					first.onYDResult(yds);
				}
			};
			// Must be assigned before exc, because the next task's handler appends to its own
			// clubs field. Without it, later pages would collect into a fresh list and the final
			// save would miss the earlier pages.
			next.clubs = clubs;
			next.exc();
		}
		onYDResult(clubs);
	}

	public abstract void onYDResult(ArrayList<HashMap<String, String>> yds);
}

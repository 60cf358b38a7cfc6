package com.brasalix.hyd.ui.activity;

import android.os.AsyncTask;

import com.brasalix.hyd.dao.Manage_RemarkAndPraiseWbTopDAO;
import com.brasalix.hyd.entity.GlobalVar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论和赞里自己微博（extra "sno"）的赞过的人，取本地保存的top列表
 */
public class UperActivityForRemarkAndPraise extends UperActivity {

	@Override
	protected void load() {
		new AsyncTask<Object, Object, ArrayList<HashMap<String, String>>>() {
			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
				return Manage_RemarkAndPraiseWbTopDAO.getByZrdd(GlobalVar.selfDd, sno);
			}

			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
				setData(result);
			}
		}.execute("");
	}
}

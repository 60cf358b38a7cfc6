/*
 * Downloads one server file over GET from port 8077 with up to three tries and writes it under
 * path/fn. It then broadcasts the outcome to bh and records the file through FilesDAO.
 */
package com.brasalix.hyd.operation;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.dao.FilesDAO;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadOperation extends BaseOperation {

	private String fn;//文件名
	private String path;//要保存的目录
	private String url;//服务器上的相对路径
	
	public DownloadOperation(String path, String fn, String url,String broadcastAction, Context ct) {
		// Only context and bh from the base class are used; data and extra are null here.
		super(ct, "", "", "", "", "", "", broadcastAction, null, null);
		this.fn = fn;
		this.path = path;
		this.url = url;
	}

	@Override
	public void executeOperation() {

			FileUtils fu = new FileUtils();
			ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();
			byte[] img = null;
			String err = "-1";
			
			// The URL is rebuilt on each try, so a change in the fastest IP takes effect on the
			// next attempt.
			for(int i=0;i<3;i++){
				try {			
					String narl = "http://"+GlobalVar.getFastestIP()+":8077/"+url;				
					img = ConnectHandle.httpgetLoad(narl);							
					fu.write2SD(path, fn, img);
					// err becomes "1" only after both the download and the write succeed.
					// Otherwise it stays "-1".
					err = "1";
					break;
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
			
			map.put("err", err);
			rs.add(map);
			Intent intent = new Intent(bh);
			intent.putExtra("result", rs);
			// img holds the last downloaded bytes, even if writing them failed, or null if no
			// download succeeded.
			intent.putExtra("data", img);
			context.sendBroadcast(intent);
			// Runs after the broadcast, whether or not the download succeeded.
			FilesDAO.save(fu.getFilePath(path, fn),context);
			FilesDAO.delete(context);

	}

}

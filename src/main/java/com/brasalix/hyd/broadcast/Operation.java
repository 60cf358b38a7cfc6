/*
 * Processes one background message map on a pool worker. Only kk "1" is acted on, and the value of
 * f picks the effect on the single-chat counters. When f is "19" and ss is "2", it also broadcasts
 * "brasalix.love.add". Although the class extends Thread, Backgroun_Receiver passes it to a pool,
 * whose worker calls run directly.
 */
package com.brasalix.hyd.broadcast;

import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.GlobalVar;

import java.util.HashMap;

public class Operation extends Thread {
	private HashMap<String, String> entity;

	public Operation(HashMap<String, String> parem) {
		entity = parem;
	}

	@Override
	public void run() {

		try {
			if (entity == null) {
				return;
			}
			String kk = entity.get("kk");
			// kk "3" and "4" return here, and every other value except "1" returns at the next
			// check, so the outcome is the same.
			if ("3".equals(kk) || "4".equals(kk)) {
				return;
			}
			if (!"1".equals(kk)) {
				return;
			}

			String f = entity.get("f");
			String ss = entity.get("ss");
			String m = entity.get("m");

			// f "16" is recognised but changes nothing.
			if ("16".equals(f)) {
			} else if ("15".equals(f)) {
				HiydApplication.singlechatpartVar.addrowXiehouNum(m);
				HiydApplication.singlechatpartVar.updateXiehouNum("1");
			} else if ("19".equals(f)) {
				if ("2".equals(ss)) {
					HiydApplication.singlechatpartVar.addrowXiehouNum(m);
					Intent itent=new Intent("brasalix.love.add");
			        GlobalVar.hiydapp.sendBroadcast(itent);	
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The map reference is dropped in finally whatever happened, so running the same
			// Operation again returns at the null check.
			entity = null;
		}

	}
}

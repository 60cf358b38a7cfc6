/*
 * Builds outgoing single-chat packets for section 3, with the third header field following the
 * numbered request in each javadoc. Each pack method copies the q fields, bh and the content (into
 * p1) and returns at once. For text, targeted, voice and picture messages it also hands save to
 * the shared operation thread pool, so the local record may be written after the caller has sent
 * the packet. The add-friend and friend-ok packets are returned without any record.
 */
package com.brasalix.hyd.packdata;

import android.content.Context;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.Manage_msglydl;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.entity.SingleChatPartVar;
import com.brasalix.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class Kk3_Pack {
	/**
	 * Read once when the class is initialised, so a later reassignment of the application's field
	 * is not seen here.
	 */
	private static SingleChatPartVar singleChatPartVar = HiydApplication.singlechatpartVar;
	private static Manage_msglydl m_msglydl =new Manage_msglydl();
	private static Manage_singlechatcache m_singlechatcache =new Manage_singlechatcache();
	
	/**
	 * 3.1发送文字消息
	 * @param ssu
	 * @param dd
	 * @param h
	 * @param f
	 * @param bh
	 * @param q1 发送者客户点点号
	 * @param q2 发送者客户号
	 * @param q3 发送者点点号
	 * @param q4 发送者姓名
	 * @param q7 接收者(客户点点号或群号)
	 * @param q8 消息这种保存的消息id
	 */
	public static Parameter pack_sendTextMsg(final Context context,  String dd, final String ssu, String m_dd, String f, final String h, String bh, String text,
			String q1, String q2, String q3, String q4, String q5, String q6, String q7,final Map<String, String> user, String q8) {

		Parameter p = new Parameter();
		p.put(new ProHead("3", f, "1", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		// q8 is optional: a null leaves the key out of the packet entirely.
		if(q8!=null){
			p.put("q8", q8);
		}
		p.put("bh", bh);
		p.put("p1", text);
		p.setExtra(user);
		// Recording runs on the thread pool to keep database work off the caller's thread; the
		// task holds the same p and user objects the caller gets back.
		HiydApplication.operation_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				save(context, p, user, h, f);
			}
		});
		return p;
	}

	/**
	 * 3.8 发送消息到指定用户
	 */
	public static Parameter pack_sendDs(final Context context,final String dd, final String ssu, String m_dd, String f, final String h, String bh, String text,
			String q1, String q2, String q3, String q4, String q5, String q6, String q7,final Map<String, String> user) {
		Parameter p = new Parameter();
		// Same layout as the text message with request number 8, but q8 is never packed here.
		p.put(new ProHead("3", f, "8", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		p.put("bh", bh);
		p.put("p1", text);
		p.setExtra(user);
		HiydApplication.operation_threadpool.execute(new Runnable() {
			
			@Override
			public void run() {
				save(context, p, user, h, f);
			}
		});
		return p;
	}
	/**
	 * 保存内存中及数据库
	 * @param p
	 * @param user
	 */
	private static void save(Context context ,Parameter p,Map<String, String> user,final String h,String f){
		// Copies the packed fields into a new map, so adding status and the time in p3 does not
		// change p's own data.
		HashMap<String, String> ex = new HashMap<String, String>(p.getData());
		ex.put("status", "0");
		ex.put("p3", TimeUtil.getCurrentTime());
		// This write comes before the q fields are overwritten below, so this record keeps the q
		// values the packet was built with.
		m_msglydl.w_msglydl_sender(ex);
		// With no user map only the record above is written; the chat cache and in-memory list are
		// skipped.
		if(user!=null) {
			String q1 = user.get("p3");
			String q2 = user.get("p4");
			String q3 = user.get("p2");
			String q4 = user.get("p33");
			if(q4!=null)
			{
				// The pattern [|] matches a literal pipe, because a bare | would be regex
				// alternation. "a|b" splits into ["a","b"] and q4 becomes "b", while a value with
				// no pipe keeps q4 whole.
				String [] bms=q4.split("[|]");
				if(bms.length>1)
				{
					q4=bms[1];
				}
			}
			// Replaces q1 to q4 with the user map's p3, p4, p2 and the trimmed p33, and sets ss to
			// 1 before the cache and in-memory writes.
			ex.put("q1", q1);
			ex.put("q2", q2);
			ex.put("q4", q4);
			ex.put("q3", q3);
			ex.put("ss", "1");
			m_singlechatcache.w_sendermess(ex);
	      singleChatPartVar.addrow_sendermess(ex);
		}
	}
	/**
	 * 3.4添加好友：
	 */
	public static Parameter pack_addFriend(String dd, String ssu, String m_dd, String f, String h, String bh, String text,
			String q1, String q2, String q3, String q4, String q5, String q6, String q7) {

		// Only packs the request; unlike the message senders, it keeps no local record.
		Parameter p = new Parameter();
		p.put(new ProHead("3", f, "4", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		p.put("bh", bh);
		p.put("p1", text);

		return p;
	}

	/**
	 * 3.2发送语言消息
	 */
	public static Parameter pack_sendVoice(final Context ct, String bh, String dd, String ssu, String m_dd, String f, String fname,final String h,
			String q1, String q2, String q3, String q4, String q5, String q6, String q7, final Map<String, String> userInfo, String q8) {

		Parameter p = new Parameter();
		p.put(new ProHead("3", f, "2", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		if(q8!=null){
			p.put("q8", q8);
		}
		p.put("bh", bh);

		p.put("p1", fname);

		p.setExtra(userInfo);
		HiydApplication.operation_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				save(ct, p, userInfo, h, f);
			}
		});
		return p;
	}

	/**
	 * 3.5发送好友添加成功
	 */
	public static Parameter pack_sendFriendOk(String bh, String dd, String ssu, String m_dd, String f, String fname,final String h,
			String q1, String q2, String q3, String q4, String q5, String q6, String q7, final Map<String, String> userInfo) {

		Parameter p = new Parameter();
		p.put(new ProHead("3", f, "5", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		p.put("bh", bh);

		p.put("p1", fname);

		// Carries userInfo as extra like the message senders, but schedules no save.
		p.setExtra(userInfo);

		return p;
	}
	/**
	 * 发送图片消息
	 */
	public static Parameter pack_sendpic(final Context context, String bh, String dd, String ssu, String m_dd, String f, String fname, final String h, String q1,
			String q2, String q3, String q4, String q5, String q6, String q7, final Map<String, String> userInfo,
			String q8) {

		Parameter p = new Parameter();
		p.put(new ProHead("3", f, "3", dd, m_dd, h, ssu));
		p.put("q1", q1);
		p.put("q2", q2);
		p.put("q3", q3);
		p.put("q4", q4);
		p.put("q5", q5);
		p.put("q6", q6);
		p.put("q7", q7);
		if(q8!=null){
			p.put("q8", q8);
		}
		p.put("bh", bh);

		p.put("p1", fname);

		p.setExtra(userInfo);
		HiydApplication.operation_threadpool.execute(new Runnable() {
			@Override
			public void run() {
				save(context, p, userInfo, h, f);
			}
		});
		return p;
	}

}

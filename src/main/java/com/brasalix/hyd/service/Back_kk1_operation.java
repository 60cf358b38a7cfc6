/*
 * Handles kk=1 notifications, branching on the first row's f code. 16 updates the block list. 19
 * applies follow and unfollow results to the like count, fan and mutual-follow tables and user
 * info. 15 vibrates and notifies, 21 handles review results for the head image and album, and 10
 * hands the row to customer service handling. Each handled branch ends by broadcasting the whole
 * list as brasalix_hiclub, while unknown f values return without broadcasting.
 */
package com.brasalix.hyd.service;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.dao.BlackListDao;
import com.brasalix.hyd.dao.CacheLikeDAO;
import com.brasalix.hyd.dao.FansDao;
import com.brasalix.hyd.dao.Manage_gzlist;
import com.brasalix.hyd.dao.Manage_singlechatcache;
import com.brasalix.hyd.dao.Manage_yhfs;
import com.brasalix.hyd.dao.Manage_yhxhxh;
import com.brasalix.hyd.dao.Manage_yhxiehou;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.dao.WritheDao;
import com.brasalix.hyd.dao.XhXhDao;
import com.brasalix.hyd.entity.ContactInfoPartVar;
import com.brasalix.hyd.entity.CustomerServicePartVar;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.LoadSelfTask;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

/**
* @ClassName Back_kk1_operation
*/
public class Back_kk1_operation extends Back_baseOperation {

	Manage_singlechatcache m_singlechatcache;
	Manage_yhxiehou  m_yhxiehou ;
	
	Manage_yhfs m_yhfs;
	Manage_yhxhxh m_yhxhxh;
	Manage_gzlist m_gzlist;
	
	public Back_kk1_operation(ArrayList<HashMap<String, String>> m, Context c) {
		super(m, c);
		
		m_singlechatcache = new Manage_singlechatcache();
		m_yhxiehou = new Manage_yhxiehou();
		
		m_yhfs= new Manage_yhfs();
		m_yhxhxh = new Manage_yhxhxh();
		m_gzlist = new Manage_gzlist();
	}

	@Override
	public void executeBackoperation() {
		
		HashMap<String, String> entity = message.get(0);
		String f = entity.get("f");
		String ss = entity.get("ss");
		String j = entity.get("j");
		String m = entity.get("m");

		
		// The intent is built before branching and carries the same list. entity is
		// message.get(0), so the edits made below are visible to receivers.
		Intent i = new Intent("brasalix_hiclub");
		i.putExtra("BACKGROUND_MESSAGE", message);
		
		//16表示拉黑
		if("16".equals(f))
		{
			if ("2".equals(ss)) {				
				 BlackListDao.save(j, ct); 
										 
			}else if ("3".equals(ss)) {
				   BlackListDao.remove(j, ct);
										 
			}
			
		}
		//19表示关注和取消关注的返回结果
		else if("19".equals(f))
		{
			// Stored per own account and read once. Both the follow (ss 2) and unfollow (ss 3)
			// branches use it.
			int likenum =   Setting.getIntBydd(GlobalVar.selfDd,ct, "like_num", 0);
			Intent it = new Intent("brasalix.like.change");

	        // 收到关注的请求并且关注成功(这条信息是被关注者收到)
			if ("2".equals(ss)) {		
				HiydApplication.singlechatpartVar.relationChangeDeal(j, 2);
				
				Setting.saveIntBydd(GlobalVar.selfDd, ct, "like_num", ++likenum); // 手机当前用户的关注数+1
		
				// 更新信息表的关注的关注状态
				HashMap<String, String> user = new HashMap<String, String>();
				user.put("p1", j);
				user.put("p30", "1");
				UserInfoDao.upDateUserInfo(ct, user);
								
				//更新关注数
				CacheLikeDAO.add(GlobalVar.selfDd, 1);
			
				//写谐后表记录
				HiydApplication.xieHouPartVar.writeType3ToXiehou(m);
				
				//添加粉丝
				FansDao.addfans(j, ct);
								
				m_yhfs.write_OneFsData(entity);

				//是否相互关注
				Boolean focus = m_gzlist.SelectIsAttention(j);
				// If the sender is already in the local follow list, the relation is mutual.
				// relationChangeDeal is then called again with 1 after the earlier 2, and
				// mutual-follow records are written.
				if (focus) {
					HiydApplication.singlechatpartVar.relationChangeDeal(j, 1);
					
					//添加相互关注
					XhXhDao.addfans(j, ct);
					
					m_yhxhxh.write_OneEachLoveData(entity);
					
					//写谐后表,主动关注被动也被关注的谐后
					HiydApplication.xieHouPartVar.writeType4ToXiehou(m);
					//写单聊缓计数
					HiydApplication.singlechatpartVar.addrowXiehouNum(m);
				}				
				// A row carrying q1 is tagged with dd_dd (m plus a suffix), business_type f and
				// content_type 101 before it is saved as user info below.
				if (entity.get("q1") != null) {
					FansDao.addfans(j, ct);
					entity.put("dd_dd", m + ":yh_ddp");
					entity.put("business_type", f);
					entity.put("content_type", "101");
				} else {
					FansDao.addfans(j, ct);
				}
				
				//写用户资料表
				UserInfoDao.saveUsersInfo(ct, entity); 				

	        }
			// 取消关注的消息返回后处理
			else if ("3".equals(ss)) {
				
				//更新信息表的关注的关注状态
				HashMap<String, String> user = new HashMap<String, String>();
				user.put("p1", j);
				user.put("p30", "0");
				UserInfoDao.upDateUserInfo(ct, user);
					
				FansDao.deletefans(j, ct);

				// Clamped at zero: a stored 0 stays 0, and a stored 3 becomes 2.
				Setting.saveIntBydd(GlobalVar.selfDd, ct, "like_num", likenum - 1 < 0 ? 0 : --likenum);
				
				HiydApplication.singlechatpartVar.cancelLikeMeMessageDeal(j);
			}

			// The like-change broadcast goes out for any ss, even when neither branch ran.
			ct.sendBroadcast(it);
			
		}
		//15表示营业
		else if("15".equals(f))
		{
			// row is the same map as entity. On approval, the original p1 is saved, then p1 is
			// replaced with a notice text, so both the notification and the broadcast use the
			// replaced text.
			HashMap<String, String> row = message.get(0);
			
			//是否是要申请
			if("7".equals(ss))
			{
				WritheDao.save(row.get("p1"), ct); 
				row.put("p1", "您申请的夜店审核已通过");					
			}

			// Counts one unread item for the j/m conversation, then vibrates for 500 ms and posts
			// a notification.
			m_singlechatcache.update_unreadnum(j,m, 1);
			LocalUtil.Vibrate(ct, 500L);
			NoteUtil.note(ct, ct.getString(R.string.app_name), row.get("p1"), row.get("p1"), "0");
		}
		//21表示审核
		else if("21".equals(f))
		{
			ShenHe(entity);
		}
		//10表示客服
		else if("10".equals(f))
		{
			CustomerServicePartVar.customerServiceMessage(entity);
		}
		// 其他类型不处理，也不发广播
		else
		{
			return;
		}
		
		//发送广播，使用者来处理广播
		ct.sendBroadcast(i);
		
	}

	//审核处理
	private void ShenHe(HashMap<String, String> entity) {
		// ss 4 and 7 approve, and 5 and 8 reject, the head image and album respectively. Each
		// clears the pending temp value in memory and in settings, then reloads the own profile.
		// Rejections also notify customer service, and other ss values do nothing.
		String ss = entity.get("ss");

		// 头像通过
		if ("4".equals(ss)) {
			LogUtil.logi("mhdxtb", "头像通过");
			
			GlobalVar.tempHead = null;
			Setting.remove(ct, "teamp_head_hiyd",
					GlobalVar.selfDd);
			// Only head approval also clears the temporary icon in ContactInfoPartVar.
			ContactInfoPartVar.tmpicon = null;
			
			LoadSelfTask lt = new LoadSelfTask(GlobalVar.selfDd,
					GlobalVar.ssu, ct);
			lt.exc();

		}
		// 头像未通过
		else if ("5".equals(ss)) {
			LogUtil.logi("mhdxtb", "头像不通过");

			GlobalVar.tempHead =null;
			Setting.remove(ct, "teamp_head_hiyd",
					GlobalVar.selfDd);			
			
			//重新加载自己的资料
			LoadSelfTask lt = new LoadSelfTask(GlobalVar.selfDd,
					GlobalVar.ssu, ct);
			lt.exc();
			
			CustomerServicePartVar.customerServiceTold(ss);
		}
		// 相册通过
		 else if ("7".equals(ss)) {
			 LogUtil.logi("mhdxtb", "相册通过");
			 
			 GlobalVar.tempxc =null;
			 Setting.remove(ct, "teamp_xc_hiyd", GlobalVar.selfDd);
			 //重新加载自己的资料
				LoadSelfTask lt = new LoadSelfTask(GlobalVar.selfDd,
						GlobalVar.ssu, ct);
				lt.exc();

		}
		// 相册不通过
		else if ("8".equals(ss)) {
			LogUtil.logi("mhdxtb", "相册不通过");
			
			GlobalVar.tempxc =null;
			Setting.remove(ct, "teamp_xc_hiyd",
					GlobalVar.selfDd);		
			
			//重新加载自己的资料
			LoadSelfTask lt = new LoadSelfTask(GlobalVar.selfDd,
					GlobalVar.ssu, ct);
			lt.exc();
			CustomerServicePartVar.customerServiceTold(ss);
		}		
		 
	}

}

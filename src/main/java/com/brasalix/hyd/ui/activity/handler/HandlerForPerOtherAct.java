/*
 * Fills the profile screen of another user and runs the follow and unfriend actions for the
 * activity it is given. loadFromDb reads the cached user map on a background thread and shows it.
 * It then asks the server for fresh data: a good reply replaces the map and redraws the screen,
 * and a bad one shows a toast and finishes the activity. Each show method reads its own "p" keys
 * from the map and sets the matching views. gz and cancelFriend each allow one network task at a
 * time through gzTask and friendTask, and close cancels those tasks and drops the activity
 * reference.
 */
package com.brasalix.hyd.ui.activity.handler;

import Net.IO.MTBaseTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.dao.FriendsDao;
import com.brasalix.hyd.dao.Setting;
import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.operation.dataOperation.Relation_Operation;
import com.brasalix.hyd.packdata.Kk1_f19_Pack;
import com.brasalix.hyd.packdata.Kk1_f9_Pack;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.adapter.Adp_OneImage;
import com.brasalix.hyd.ui.slefdefined.TastView;
import com.brasalix.hyd.util.LocateUtil;
import com.brasalix.hyd.util.MyImageLoaderHelper;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lu.calnerel.mhd.R;

public class HandlerForPerOtherAct
{
	/**
	 * Activity this helper draws into. close sets it to null, and the async callbacks test it
	 * before touching the screen, so work that finishes after close leaves the UI alone.
	 */
	private PersonalHomePage_OtherActivity phoa;

	/**
	 * Cancels whichever of the two network tasks is still pending, then clears phoa so that later
	 * callbacks which check it skip their UI work.
	 */
	public void close()
	{
		if (gzTask != null)
		{
			gzTask.cancel();
		}
		if (friendTask != null)
		{
			friendTask.cancel();
		}

		phoa = null;
	}

	public HandlerForPerOtherAct(PersonalHomePage_OtherActivity phoa)
	{
		this.phoa = phoa;
	}

	/**
	 * 从本地加载数据
	 * 
	 * @param dd
	 */
	public void loadFromDb(final String dd)
	{
		// The net load starts from onPostExecute even when nothing is cached, so a user never
		// stored locally is still fetched. The cached map is copied before setData, so the
		// activity gets its own map.
		new AsyncTask<Object, Object, Map<String, String>>()
		{

			@Override
			protected Map<String, String> doInBackground(Object... params)
			{
				return UserInfoDao.findUserInfoByDd(phoa, dd);
			}

			@Override
			protected void onPostExecute(Map<String, String> result)
			{
				if ((result != null) && (phoa != null))
				{
					phoa.setData(new HashMap<String, String>(result));
					phoa.initui(false);
				}
				loadUserFromNet(dd);
			}

		}.execute("");
	}

	/**
	 * 从网络加载数据
	 * 
	 * @param dd
	 */
	private void loadUserFromNet(String dd)
	{
		if (phoa != null)
		{
			// The request carries only the id dd. The callback expects exactly two entries and
			// uses the second as the user's data; a null list or any other size counts as failure.
			new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, new String[]
			{ dd }, phoa.getF(), GlobalVar.hiydapp)
			{
				@Override
				public void onUsersInfoResult(ArrayList<HashMap<String, String>> users)
				{
					if (phoa != null)
					{
						if ((users != null) && (users.size() == 2))
						{
							phoa.setData(new HashMap<String, String>(users.get(1))); // 刷新数据
							phoa.initui(true); // 刷新数据
						} else
						{
							// Failure closes the whole profile screen, even when cached data was
							// already shown.
							Toast.makeText(phoa, R.string.getdata_fail, 0).show();
							phoa.finish();
						}
					}

				}
			}.exc();
		}
	}

	/**
	 * 显示头像
	 * 
	 * @param usn_img
	 * @param data
	 */
	public void showTx(ImageView usn_img, HashMap<String, String> data)
	{
		// The avatar is a square whose side is LocalUtil.getGloadNum of the screen width less 6dp.
		int width = LocalUtil.getScreenWidthPx(phoa) - LocalUtil.dip2px(phoa, 6);
		int glod = LocalUtil.getGloadNum(width);
		usn_img.setLayoutParams(new FrameLayout.LayoutParams(glod, glod));
		String sex = data.get("p4");
		String txlj = data.get("p33");
		MyImageLoaderHelper.loadTx(phoa, txlj, sex, 1, usn_img);
	}

	/**
	 * 显示昵称
	 * 
	 * @param usn_nick
	 * @param tvtitle
	 * 
	 * @param data
	 */
	public void showNickName(TextView usn_nick, TextView tvtitle, HashMap<String, String> data)
	{
		// A nickname with text is trimmed and a missing one becomes empty. The same text goes to
		// both the header and the title view.
		String nc = data.get("p2");
		if ((nc != null) && (nc.length() > 0))
		{
			nc = nc.trim();
		}
		if (nc == null)
		{
			nc = "";
		}
		usn_nick.setText(nc);
		tvtitle.setText(nc);
	}

	/**
	 * 显示性别和年龄
	 * 
	 * @param data
	 * @param usn_sex_age
	 */
	public void showSexAndAge(HashMap<String, String> data, TextView usn_sex_age)
	{
		String sex = data.get("p4");
		String age = data.get("p3");
		// Any sex value that isMan rejects, null included, is shown with the women label and
		// border.
		if (SpecificStringUtil.isMan(sex))
		{
			sex = phoa.getString(R.string.men);
			usn_sex_age.setBackgroundResource(R.drawable.border_man);
		} else
		{
			sex = phoa.getString(R.string.women);
			usn_sex_age.setBackgroundResource(R.drawable.border_woman);
		}
		usn_sex_age.setText(sex + "  " + age);
	}

	/**
	 * 显示签名
	 * 
	 * @param data
	 * @param usn_qm
	 */
	public void showSign(HashMap<String, String> data, TextView usn_qm)
	{
		String qm = data.get("p5");
		if ((qm != null) && (qm.length() > 0))
		{
			qm = qm.trim();
		}
		if (qm == null)
		{
			qm = "";
		}
		usn_qm.setText(qm);
	}

	/**
	 * 显示在线状态
	 * 
	 * @param data
	 */
	public void showOnlineState(HashMap<String, String> data, View usn_jl)
	{
		// A non-empty p34 hides the view, and a missing or empty one shows it.
		String statues = data.get("p34");
		if ((statues != null) && (statues.length() > 0))
		{
			usn_jl.setVisibility(View.INVISIBLE);
		} else
		{
			usn_jl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示距离
	 * 
	 * @param data
	 * @param jl_str
	 */
	public void showJuli(HashMap<String, String> data, TextView usn_jl, String jl_str)
	{
		String lon = data.get("p23");
		String lat = data.get("p24");
		// The own position falls back to "0.0" when it is not saved. A precomputed jl_str is used
		// only after all four coordinates parse, and a parse failure shows the unknown text
		// instead.
		String lon_self = Setting.getString(phoa, "lon", "0.0");
		String lat_self = Setting.getString(phoa, "lat", "0.0");
		if ((lon != null) && (lat != null))
		{

			double lat1;
			double lat2;
			double lon1;
			double lon2;
			try
			{
				lat1 = Double.valueOf(lat);
				lat2 = Double.valueOf(lat_self);
				lon1 = Double.valueOf(lon);
				lon2 = Double.valueOf(lon_self);
			} catch (NumberFormatException e)
			{
				usn_jl.setText(R.string.unknow);
				return;
			}

			if (jl_str != null)
			{
				usn_jl.setText(jl_str);
			} else
			{
				// Both of the other user's coordinates being exactly 0 means no known position.
				if ((lat1 == 0) && (lon1 == 0))
				{
					usn_jl.setText(R.string.unknow);
				} else
				{
					double jl = LocateUtil.getDistatce(lat1, lat2, lon1, lon2);
					// The getDistatce value is divided by 1000 and rounded half-up to two
					// decimals. For example, 1234.5 gives 1.2345, then 1.23, shown as "1.23km".
					BigDecimal bd = new BigDecimal(jl / 1000);
					double f1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					usn_jl.setText(f1 + "km");
				}
			}
		} else
		{

			usn_jl.setText(R.string.unknow);
		}
	}

	/**
	 * 显示爱好、DD号等资料
	 * 
	 * @param data
	 * @param page_ah
	 * @param page_ddh
	 * @param page_xy
	 */
	public void showDDLoverAndother(HashMap<String, String> data, TextView page_ah, TextView page_ddh, TextView page_xy)
	{
		// Hobby (p6) and p21 are trimmed or turned from null into empty text. p1 is set as is.
		String ah = data.get("p6");
		if ((ah != null) && (ah.length() > 0))
		{
			ah = ah.trim();
		}
		if (ah == null)
		{
			ah = "";
		}
		page_ah.setText(ah);

		page_ddh.setText(data.get("p1"));

		String xy = data.get("p21");
		if ((xy != null) && (xy.length() > 0))
		{
			xy = xy.trim();
		}
		if (xy == null)
		{
			xy = "";
		}
		page_xy.setText(xy);
	}

	/**
	 * 显示喜欢情况
	 * 
	 * @param data
	 * @param usn_shefeel
	 * @param usn_myfeel
	 * @param tvgxgz
	 * @param tvgxqxgz
	 * @param gztv
	 * @param chattv
	 */
	public void shwoFeel(HashMap<String, String> data, View usn_shefeel, View usn_myfeel, TextView tvgxgz, TextView tvgxfans, TextView tvgxqxgz, TextView gztv, TextView chattv)
	{
		// For p31 only presence matters: any non-null value counts as liked by me. This is why gz
		// clears it to null on unfollow. p30 must equal "1", and missing means "0". The chat label
		// is used when either direction is set.
		String toshe = data.get("p31");
		if (toshe == null)
		{
			toshe = "0";
		} else
		{
			toshe = "1";
		}
		String tome = data.get("p30");
		if (tome == null)
		{
			tome = "0";
		}
		if (toshe.equals("1"))
		{
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxgz.setText(R.string.yes);
			tvgxqxgz.setVisibility(View.VISIBLE);
			gztv.setText("取消喜欢");
		} else
		{
			usn_myfeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxgz.setText(R.string.no);
			gztv.setText("喜欢");
			tvgxqxgz.setVisibility(View.INVISIBLE);

		}
		if (tome.equals("1"))
		{
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx2);
			tvgxfans.setText(R.string.yes);
		} else
		{
			usn_shefeel.setBackgroundResource(R.drawable.newkj_tx1);
			tvgxfans.setText(R.string.no);
		}

		if (tome.equals("1") || "1".equals(toshe))
		{
			chattv.setText("聊天");
		} else
		{
			chattv.setText("搭讪");
		}

	}

	/**
	 * 显示喜欢数
	 * 
	 * @param data
	 * @param usn_feelnum
	 */
	public void showLikersNum(HashMap<String, String> data, TextView usn_feelnum)
	{
		// A missing like count shows as 0.
		String[] likers =
		{ data.get("p32") };
		if (likers[0] == null)
		{
			likers[0] = "0";
		}

		usn_feelnum.setText(likers[0]);
	}

	/**
	 * 显示相册
	 * 
	 * @param data
	 * @param imgnum
	 * @param pub_gall
	 */
	public void showXc(HashMap<String, String> data, TextView imgnum, GridView pub_gall)
	{
		// p26 holds comma-separated image paths. The grid has three columns with cells of (screen
		// width minus 20dp)/3, and the height is rows × (cell + 10) + 10. For example, 7 images
		// leave remainder 1, so 3 rows; with 300px cells the height is 310 × 3 + 10 = 940.
		String xc = data.get("p26");
		if (xc == null || xc.trim().length() <= 0)
		{
			imgnum.setText(R.string.personpage_no_photo);
			pub_gall.setVisibility(View.GONE);
		} else
		{

			String[] xctempstr = xc.split(",");
			pub_gall.setVisibility(View.VISIBLE);
			imgnum.setText(phoa.getString(R.string.personpage_img_total) + xctempstr.length + phoa.getString(R.string.personpage_zhang));
			int width = LocalUtil.getScreenWidthPx(phoa);
			width = (width - LocalUtil.dip2px(phoa, 20)) / 3;

			pub_gall.setAdapter(new Adp_OneImage(xctempstr, phoa, width));
			int gvrow = xctempstr.length % 3 == 0 ? xctempstr.length / 3 : xctempstr.length / 3 + 1;
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pub_gall.getLayoutParams();
			p.height = (width + 10) * gvrow + 10;
			pub_gall.setLayoutParams(p);
		}

	}

	/**
	 * 是否在好友里
	 * 
	 * @param tvgxhy
	 * @param tvgxqxhy
	 * @param dd
	 */
	public void showIsHy(final TextView tvgxhy, final TextView tvgxqxhy, final String dd)
	{
		// The friend lookup runs off the UI thread, and only the result sets the yes or no text
		// and the cancel button's visibility.
		new AsyncTask<Object, Object, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Object... params)
			{
				return FriendsDao.isInFriends(dd, phoa); // 好友list
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				if (result)
				{
					tvgxhy.setText(R.string.yes);
					tvgxqxhy.setVisibility(View.VISIBLE);
				} else
				{
					tvgxhy.setText(R.string.no);
					tvgxqxhy.setVisibility(View.INVISIBLE);

				}
			}

		}.execute("");

	}

	/**
	 * Non-null while a follow or unfollow request is in flight. It is cleared at the end of
	 * onResult on every path, so a second tap meanwhile only gets a toast.
	 */
	private MTBaseTask gzTask;

	/**
	 * 关注和取消关注
	 * 
	 * @param dd
	 * @param data
	 */
	public void gz(final String dd, final HashMap<String, String> data)
	{
		if (gzTask != null)
		{
			Toast.makeText(phoa, R.string.gz_task_doing, 0).show();
		}

		else if (data != null)
		{
			// The action is chosen by the same p31 presence rule that shwoFeel uses: present sends
			// a delete, absent sends an add.
			String toshe = data.get("p31");
			final String she;
			if (toshe == null)
			{
				she = "0";
			} else
			{
				she = "1";
			}
			Parameter par;
			if (she.equals("1"))
			{
				par = Kk1_f19_Pack.pack_deletegz(GlobalVar.selfDd, dd, GlobalVar.ssu, "1123");

			} else
			{
				par = Kk1_f19_Pack.pack_addgz(GlobalVar.selfDd, dd, GlobalVar.ssu, "1123");

			}
			final String sheState = she;

			gzTask = new MTBaseTask(par, 0)
			{

				@Override
				public void onResult(ArrayList<HashMap<String, String>> result)
				{
					// The progress view is hidden before the reply is checked, so it also goes
					// away on failure.
					TastView.hide(true);
					if ((result != null) && (result.size() > 0))
					{
						String p1 = result.get(0).get("p1");
						if ((p1 != null) && (p1.equals("1")))
						{
							// On success the change is broadcast, p31 and the p32 count are
							// updated in the shared map, the screen is redrawn from it and the map
							// is saved.
							getApplication().sendBroadcast(new Intent("brasalix.gz_change"));
							// A missing or non-numeric count starts from 0. The decrement happens
							// only when the count is non-zero, so it never goes below 0.
							int num = Integer.valueOf(SpecificStringUtil.getIntSafely(data.get("p32"), 0));
							if (sheState.equals("1"))
							{
								data.put("p31", null);
								if (num != 0)
								{
									num--;
									Relation_Operation.removeAttentions(data.get("p1"), getApplication());

								}
							} else
							{
								data.put("p31", "1");
								num++;
								Relation_Operation.addAttention(data.get("p1"), getApplication());
							}
							data.put("p32", "" + num);

							if (phoa != null)
							{
								phoa.initui(false); // 刷新数据

							}
							changeDb(data);
						} else
						{
							Toast.makeText(getApplication(), R.string.operation_timeout, 0).show();
						}
					} else
					{
						Toast.makeText(getApplication(), R.string.operation_timeout, 0).show();

					}
					gzTask = null;
				}

			};
			gzTask.exc();
		}
	}

	/**
	 * Saves the updated map as a one-item list on the shared operation thread pool, so the UI
	 * thread does not wait for the database.
	 */
	private void changeDb(final HashMap<String, String> data)
	{
		HiydApplication.operation_threadpool.execute(new Runnable()
		{

			@Override
			public void run()
			{
				ArrayList<HashMap<String, String>> rs = new ArrayList<HashMap<String, String>>();
				rs.add(data);
				UserInfoDao.saveUsersInfo(GlobalVar.hiydapp, rs);
			}
		});

	}

	/**
	 * Non-null while an unfriend request is in flight, and cleared when its result arrives.
	 */
	private MTBaseTask friendTask;

	/**
	 * 取消好友
	 * 
	 * @param dd
	 */
	public void cancelFriend(final String dd)
	{
		if (friendTask != null)
		{
			Toast.makeText(phoa, R.string.hy_task_doing, 0).show();
		} else
		{

			// The current time in milliseconds, as text, is passed with the delete request.
			String bh = System.currentTimeMillis() + "";
			Parameter pa = Kk1_f9_Pack.pack_delly(GlobalVar.selfDd, dd, GlobalVar.ssu, bh);
			friendTask = new MTBaseTask(pa, 0)
			{

				@Override
				public void onResult(ArrayList<HashMap<String, String>> result)
				{
					// A null or empty reply gives no toast; only a first entry whose p1 is not "1"
					// does. friendTask is cleared in every case.
					if (result != null)
					{
						if (result.size() > 0)
						{
							String p1 = result.get(0).get("p1");
							if ("1".equals(p1))
							{
								Relation_Operation.removeFriend(dd, getApplication());
								if (phoa != null)
								{
									phoa.initui(false); // 刷新数据

								}

							} else
							{
								Toast.makeText(getApplication(), R.string.operation_timeout, 0).show();
							}

						}

					}
					friendTask = null;
				}
			};
			friendTask.exc();
		}
	}

	/**
	 * id is the tapped cell's position. It goes as "index" with the full path list "imgs" to
	 * ImageListActivity. Without data or p26 nothing happens.
	 */
	public void clickXc(int id, HashMap<String, String> data)
	{
		if (data != null)
		{
			String xclj = data.get("p26");
			if (xclj != null)
			{
				String[] group = xclj.split(",");
				ArrayList<String> urls = new ArrayList<String>();
				for (String url : group)
				{
					urls.add(url);
				}
				Intent i = new Intent(phoa, ImageListActivity.class);
				i.putExtra("index", (int) id);
				i.putExtra("imgs", urls);
				phoa.startActivity(i);

			}
		}
	}
}

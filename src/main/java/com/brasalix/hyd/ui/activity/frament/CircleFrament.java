package com.brasalix.hyd.ui.activity.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.entity.CircleUnreadNumPartVar;
import com.brasalix.hyd.ui.activity.ManageYdAct;
import com.brasalix.hyd.ui.activity.SelectionActivty;
import com.brasalix.hyd.ui.activity.Yd_DetailedActivity;
import com.brasalix.hyd.ui.dialog.CameraDialog;
import com.brasalix.hyd.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

/**
 * Hosts three tabs whose indices match the pager order: 0 is members, 1 is microblog and 2 is
 * group chat. The tab index is used for the pager position, the unread badge and the highlight
 * switches.
 */
public class CircleFrament extends Fragment {

	private View circleView;
	private ViewPager circleVP;
	private FrameLayout circelMember, circelBlog,circleGroup;
	private TextView cirle1, cirle2,cirle3 ;
	private TextView groupchat,microblog,member,groupNum;

	private List<Fragment> fragments;
	/**
	 * This field is static, so it is shared by every instance and survives view recreation. It
	 * starts at 0, so selecting page 0 first changes nothing.
	 */
	private static int currentPage = 0;
	private Button find, menu, sex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LogUtil.logw(getClass().getName(),"i am circle oncreateview");
		circleView = inflater.inflate(R.layout.act_circlemainframent, null);
        fragments = new ArrayList<Fragment>();

        findView();
        initView();
		// Registration happens after findView, so setUnreadNum can already reach groupNum.
		CircleUnreadNumPartVar.setCircleFrament(this);
		return circleView;
	}
	@Override
	public void onResume() {
		super.onResume();
		setViewChange();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setUnreadNum(int type,int count){
		// Only type 3, the group chat count, is handled. Any other type is ignored.
		switch (type) {
		case 3:
			setGroupNum(count);
			break;

		default:
			break;
		}
	}
	private void setGroupNum(int count){
		// The badge is hidden when there is nothing unread or while the group chat tab (index 2)
		// is showing.
		if (count == 0 || currentPage==2) {
			groupNum.setVisibility(View.GONE);
		}else{
			groupNum.setVisibility(View.VISIBLE);
			groupNum.setText(count+"");
		}
	}

	/**
	 * 初始化视图
	 */
	private void findView() {
		find = (Button) circleView.findViewById(R.id.nkj_find);
		menu = (Button) circleView.findViewById(R.id.nkj_menu);
		sex=(Button)circleView.findViewById(R.id.btn_ly_sex);

		circleVP = (ViewPager) circleView.findViewById(R.id.circlevp);

		circelMember = (FrameLayout) circleView.findViewById(R.id.c_memberframe);
		circelBlog = (FrameLayout) circleView.findViewById(R.id.c_microblogframe);
		circleGroup = (FrameLayout) circleView.findViewById(R.id.c_groupchatframe);

		cirle1 = (TextView) circleView.findViewById(R.id.c_cirle1);
		cirle2 = (TextView) circleView.findViewById(R.id.c_cirle2);
		cirle3 = (TextView) circleView.findViewById(R.id.c_cirle3);

		groupchat = (TextView) circleView.findViewById(R.id.c_groupchat);
		microblog = (TextView) circleView.findViewById(R.id.c_microblog);
		member = (TextView) circleView.findViewById(R.id.c_member);
		groupNum = (TextView) circleView.findViewById(R.id.groupnum);
	}

	private void initView() {
		fragments.add(new CircleMemberFrament());
		fragments.add(new CircleMicroblogFrament());
		fragments.add(new CircleGroupChatFrament());

		clickListenSearch();
		clickListenMenu();

		circelMember.setOnClickListener(new TabOnClickListener(0));
		circelBlog.setOnClickListener(new TabOnClickListener(1));
		circleGroup.setOnClickListener(new TabOnClickListener(2));

		circleView.findViewById(R.id.llt_yd_xq).setOnClickListener(new YdClick(Yd_DetailedActivity.class));
		circleView.findViewById(R.id.llt_manager_yd).setOnClickListener(new YdClick(ManageYdAct.class));
		circleVP.setAdapter(new CirclePagerAdapter(getChildFragmentManager()));
		circleVP.setOnPageChangeListener(mPageChangeListener);
	}

	private void clickListenSearch() {
		find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This highlight is reset to buxian1 by setViewChange on every onResume.
				find.setBackgroundResource(R.drawable.buxian2);
				Intent intent=new Intent(getActivity(),
						SelectionActivty.class);
				// Passes an anchor point below the button. For example, left 100 and bottom 60
				// give w=120 and h=70.
				intent.putExtra("w",v.getLeft()+20);
				intent.putExtra("h",v.getBottom()+10);
				startActivity(intent);

			}
		});
	}

	private void setViewChange() {
		HashMap<String, String> hashmap = HiydApplication.circlePropertyPartVar
				.getCirclePropertyDataSource();
		String sexType = hashmap.get("sex");
		LogUtil.logw(getClass().getName(),"sexType = "+sexType);
		// Any value other than "2" or "3", including a missing one, shows the buxian background.
		if ("1".equals(sexType)) {
			sex.setBackgroundResource(R.drawable.buxian);
		} else if ("2".equals(sexType)) {
			sex.setBackgroundResource(R.drawable.nv);
		} else if ("3".equals(sexType)) {
			sex.setBackgroundResource(R.drawable.nan);
		} else {
			sex.setBackgroundResource(R.drawable.buxian);
		}
		find.setBackgroundResource(R.drawable.buxian1);
		// 夜店圈才有详情和管理
		circleView.findViewById(R.id.llt_edit_yd).setVisibility("2".equals(hashmap.get("f")) ? View.VISIBLE : View.GONE);
	}

	/** 打开当前夜店（圈的 gno）的详情或管理页 */
	private class YdClick implements View.OnClickListener {
		private Class<?> cls;

		YdClick(Class<?> cls) {
			this.cls = cls;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), cls).putExtra("ydCode",
					HiydApplication.circlePropertyPartVar.getCirclePropertyDataSource().get("gno")));
		}
	}

	private void clickListenMenu() {
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraDialog.showCameraDialog(getActivity(), v,
						R.drawable.chatter_xj1, R.drawable.chatter_xj2);
			}
		});
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			selecte(pos);
		}
	};

	private class CirclePagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> frag;

		public CirclePagerAdapter(FragmentManager fm) {
			super(fm);
			// Shares the outer list, so getItem returns the prebuilt instances in tab order.
			frag = CircleFrament.this.fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return frag.get(position);
		}

		@Override
		public int getCount() {
			return frag.size();
		}

	}

	private class TabOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TabOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			// Opening group chat through its tab clears the stored unread count first.
			if (index==2) {
				CircleUnreadNumPartVar.clearGroupNum();
			}
			circleVP.setCurrentItem(index);
		}

	}

	private void selecte(int flag) {
		// setCurrentPageProperty reads currentPage to restore the old tab, so currentPage must be
		// updated only after both calls.
		if (currentPage != flag) {
			// The selected tab gets a white background and black text. The previous tab goes back
			// to a black background and white text.
			setClickPageProperty(flag);
			setCurrentPageProperty();
			currentPage = flag;
		}
	}

	private void setClickPageProperty(int pos) {
		switch (pos) {
		case 0:
			circelMember.setBackgroundResource(R.drawable.corners_whiteground);
			cirle1.setTextColor(getResources().getColor(R.color.black));
			member.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			circelBlog.setBackgroundResource(R.drawable.corners_whiteground);
			cirle2.setTextColor(getResources().getColor(R.color.black));
			microblog.setTextColor(getResources().getColor(R.color.black));
			break;
		case 2:
			circleGroup.setBackgroundResource(R.drawable.corners_whiteground);
			cirle3.setTextColor(getResources().getColor(R.color.black));
			groupchat.setTextColor(getResources().getColor(R.color.black));
			break;
		default:
			break;
		}
	}

	private void setCurrentPageProperty() {
		switch (currentPage) {
		case 0:
			circelMember.setBackgroundResource(R.drawable.corners_blackground);
			cirle1.setTextColor(getResources().getColor(R.color.white));
			member.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			circelBlog.setBackgroundResource(R.drawable.corners_blackground);
			cirle2.setTextColor(getResources().getColor(R.color.white));
			microblog.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			circleGroup.setBackgroundResource(R.drawable.corners_blackground);
			cirle3.setTextColor(getResources().getColor(R.color.white));
			groupchat.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
}

package com.brasalix.hyd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.WelcomeActivity;

import hydserver.HydServer;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		new File("/data/data/wen.ddsjw.mhd").mkdirs();
		HydServer.start();
	}

	@Test
	public void firstRunShowsGuideThenLogin() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) w.findViewById(lu.calnerel.mhd.R.id.viewpager);
		vp.setCurrentItem(vp.getAdapter().getCount() - 1);
		Intent next = shadowOf(w).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}

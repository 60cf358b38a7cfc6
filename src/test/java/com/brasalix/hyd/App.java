package com.brasalix.hyd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasalix.hyd.ui.activity.EditImageForRegActivity;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.RegisterActivity;
import com.brasalix.hyd.ui.activity.WelcomeActivity;
import com.brasalix.hyd.ui.activity.frament.ContactFrame;
import com.brasalix.hyd.ui.activity.frament.FramentMain;
import com.brasalix.hyd.entity.GlobalVar;

import hydserver.HydServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import lu.calnerel.mhd.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would, against the stand-in server. */
public class App {

	public static HydServer server() throws Exception {
		new File("/data/data/wen.ddsjw.mhd").mkdirs();
		return HydServer.start();
	}

	/** Runs the main looper until the condition holds, while the app's threads and the server work. */
	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the services the app asked for, as the system would. */
	@SuppressWarnings("unchecked")
	static void startServices() {
		if (startedIn != RuntimeEnvironment.getApplication()) {
			startedIn = RuntimeEnvironment.getApplication();
			started.clear();
		}
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
				if (!started.contains(cls)) {
					started.add(cls);
					Robolectric.buildService(cls, i).create().startCommand(0, 1);
				}
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static final java.util.Set<Class<?>> started = new java.util.HashSet<>();
	private static Object startedIn;

	/** Waits for the app to start the given activity, and starts it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) {
		Intent[] found = new Intent[1];
		waitFor(cls.getSimpleName(), () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			found[0] = i;
			return i != null;
		});
		T a = Robolectric.buildActivity(cls, found[0]).setup().get();
		startServices();
		return a;
	}

	/**
	 * Logs out from the contacts tab's menu. The main screen's status "s", broadcast 1.2 s after it
	 * started the service, is first let through: after the logout it would put the user back online.
	 * Under load it can go out before the service listens, so the wait is for the broadcast itself.
	 */
	public static LoginActivity logOut(FramentMain main) {
		waitFor("main screen's status s sent", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "brasalix.statue_change".equals(i.getAction()) && "s".equals(i.getStringExtra("statue"))));
		click(page(main, ContactFrame.class).getView(), R.id.nkj_menu);
		click(dialog(), R.id.tv_outLogin);
		return next(LoginActivity.class);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("view " + id, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page of the main screen that the given fragment class shows. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T page(FragmentActivity main, Class<T> cls) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return (T) f;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	public static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The app from its launcher, past the guide, to the login screen. */
	public static LoginActivity start() throws Exception {
		server();
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager guide = (ViewPager) w.findViewById(R.id.viewpager);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		return next(LoginActivity.class);
	}

	/** A new user registered from the app's start, on the main screen with the long link up. */
	public static FramentMain newUser(String nick) throws Exception {
		return newUser(nick, R.id.llt_register_nan);
	}

	/** The same, with the sex (R.id.llt_register_nan or llt_register_nv) picked on the register screen. */
	public static FramentMain newUser(String nick, int sex) throws Exception {
		register(start(), nick, "secret1", sex);
		FramentMain main = next(FramentMain.class);
		String dd = GlobalVar.selfDd;
		HydServer server = server();
		waitFor("long link up", () -> server.link.isOnline(dd));
		return main;
	}

	/** A new user through the register screen, from the login screen; the app goes on to the main screen. */
	public static RegisterActivity register(LoginActivity login, String nick, String pwd) throws Exception {
		return register(login, nick, pwd, R.id.llt_register_nan);
	}

	static RegisterActivity register(LoginActivity login, String nick, String pwd, int sex) throws Exception {
		click(login, R.id.btn_register);
		RegisterActivity reg = next(RegisterActivity.class);
		File icon = File.createTempFile("icon", ".png");
		Files.copy(Paths.get("src/main/assets/e001.png"), icon.toPath(), StandardCopyOption.REPLACE_EXISTING);
		click(reg, R.id.layout_icon);
		shadowOf(reg).receiveResult(new Intent(reg, EditImageForRegActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", icon.getPath()));
		type(reg, R.id.et_register_name, nick);
		type(reg, R.id.login_pwd, pwd);
		type(reg, R.id.sure_pwd, pwd);
		click(reg, sex);
		click(reg, R.id.btn_register_ok);
		return reg;
	}

	/** What a screen shows: the visible texts of its views, in order. */
	public static String screen(View v) {
		StringBuilder sb = new StringBuilder();
		show(v, sb);
		return sb.toString().trim();
	}

	private static void show(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			if (t != null && t.length() > 0) {
				sb.append('[').append(t).append("] ");
			} else if (h != null && h.length() > 0) {
				sb.append('(').append(h).append(") ");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				show(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}

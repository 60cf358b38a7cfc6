/*
 * Walks the venue flow through the UI. It registers with a Shanghai location and reaches the venue
 * list through the circle tab. It then creates a venue, selects it as the circle and opens its
 * details. Last, as the owner, it edits the name, phone and photos. After the UI actions the test
 * reads the server's venue record v, and later waits expect edits to show up in that same map.
 * Screens started for a result are not run; their results are injected with
 * shadowOf(...).receiveResult.
 */
package com.brasalix.hyd;

import static com.brasalix.hyd.App.click;
import static com.brasalix.hyd.App.dialog;
import static com.brasalix.hyd.App.next;
import static com.brasalix.hyd.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.CreateYdActivity;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.activity.ImageListActivity;
import com.brasalix.hyd.ui.activity.LoginActivity;
import com.brasalix.hyd.ui.activity.ManageYdAct;
import com.brasalix.hyd.ui.activity.Newyd_jwdActivity;
import com.brasalix.hyd.ui.activity.SelectQzActivity;
import com.brasalix.hyd.ui.activity.Select_NightClub;
import com.brasalix.hyd.ui.activity.SelectionActivty;
import com.brasalix.hyd.ui.activity.Yd_DetailedActivity;
import com.brasalix.hyd.ui.activity.frament.CircleFrament;
import com.brasalix.hyd.ui.activity.frament.FramentMain;

import hydserver.HydServer;

import java.util.Map;

import lu.calnerel.mhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brasalix.hyd.FindsTest.*;

@RunWith(RobolectricTestRunner.class)
public class VenueTest {

	@Test
	public void venues() throws Exception {
		HydServer server = App.server();
		// 在上海注册：圈子有了城市，才能进夜店
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
		LoginActivity login = App.start();
		locate(31.23, 121.47);
		waitFor("located", () -> GlobalVar.lat > 0);
		App.register(login, "老板", "secret1");
		FramentMain main = next(FramentMain.class);
		// 圈子 → 筛选 → 圈子 → 夜店 → 创建夜店
		View circle = App.page(main, CircleFrament.class).getView();
		click(circle, R.id.nkj_find);
		SelectionActivty sel = next(SelectionActivty.class);
		click(sel, R.id.ly_qz);
		SelectQzActivity qz = next(SelectQzActivity.class);
		click(qz, R.id.ll_yd);
		Select_NightClub clubs = next(Select_NightClub.class);
		tap(root(clubs), "创建夜店");
		CreateYdActivity create = next(CreateYdActivity.class);
		// Each pair is a field's button and its text; every field opens the shared input dialog,
		// where the text is typed into content and confirmed with Ok.
		Object[][] fields = { { R.id.nshop_selmc, "蓝调酒吧" }, { R.id.nshop_seldz, "人民路1号" }, { R.id.nshop_seldh, "5550123" } };
		for (Object[] f : fields) {
			click(create, (Integer) f[0]);
			((EditText) dialog().findViewById(R.id.content)).setText((String) f[1]);
			click(dialog(), R.id.Ok);
		}
		// This first publish must be refused, because no logo has been picked yet.
		tap(root(create), "发布");
		assertEquals("请填写完整：夜店头像", App.toast());
		click(create, R.id.page_mytx);
		shadowOf(create).receiveResult(new Intent(create, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", picture().getPath()));
		// 定位：位置到了再查地区
		click(create, R.id.nshop_seljwd);
		Newyd_jwdActivity jwd = next(Newyd_jwdActivity.class);
		click(jwd, R.id.btnqddw);
		locate(31.23, 121.47);
		waitFor("place", () -> text(jwd, R.id.tvposition).endsWith("上海-上海"));
		tap(root(jwd), "确定");
		// The position screen's own result code and intent are handed back to the create screen by
		// hand.
		shadowOf(create).receiveResult(new Intent(create, Newyd_jwdActivity.class), shadowOf(jwd).getResultCode(), shadowOf(jwd).getResultIntent());
		tap(root(create), "发布");
		waitFor("created", () -> create.isFinishing());
		Map<String, String> v = server.store.venues.values().iterator().next();
		// The expected line joins the stored fields in this order: name p2, address p5, phone p7,
		// longitude p3, latitude p4, p9 and owner. Longitude and latitude are written with six
		// decimals, so 121.47 appears as 121.470000.
		assertEquals("蓝调酒吧 人民路1号 5550123 121.470000 31.230000 0010201 " + GlobalVar.selfDd,
				String.join(" ", v.get("p2"), v.get("p5"), v.get("p7"), v.get("p3"), v.get("p4"), v.get("p9"), v.get("owner")));

		// 刷新列表，选中这家夜店：圈子成了夜店圈
		clubs.clickUpdate();
		waitFor("venue listed", () -> find(root(clubs), "蓝调酒吧") != null);
		tap(root(clubs), "蓝调酒吧");
		CircleFrament cf = App.page(main, CircleFrament.class);
		// onResume is called by hand so the circle page reloads after the selection and shows the
		// edit entry.
		cf.onResume();
		assertEquals(View.VISIBLE, circle.findViewById(R.id.llt_edit_yd).getVisibility());

		// 详情
		click(circle, R.id.llt_yd_xq);
		Yd_DetailedActivity detail = next(Yd_DetailedActivity.class);
		waitFor("details", () -> "人民路1号".equals(text(detail, R.id.tv_yd_detailed_address)));
		assertEquals("5550123", text(detail, R.id.tv_yd_detailed_phone));
		// 晒图：第 0 张是占位，第 1 张是头像，点开看大图
		Gallery photos = (Gallery) detail.findViewById(R.id.gl_yd_detailed);
		photos.performItemClick(null, 1, 1);
		Intent big = started(ImageListActivity.class);
		// The image list's current entry must be the logo, whose big and small paths are both p1.
		assertEquals(v.get("p1") + "|" + v.get("p1"), big.getStringArrayListExtra("imgs").get(big.getIntExtra("index", -1)));
		ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, big).setup().get();
		// Only one page is shown: of the two gallery entries, just the logo is a viewable picture.
		assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());

		// 管理：改名和电话、加一张晒图
		click(circle, R.id.llt_manager_yd);
		ManageYdAct manage = next(ManageYdAct.class);
		waitFor("manage info", () -> "蓝调酒吧".equals(text(manage, R.id.modify_mc)));
		click(manage, R.id.nshop_selmc);
		((EditText) dialog().findViewById(R.id.content)).setText("蓝调");
		click(dialog(), R.id.Ok);
		click(manage, R.id.nshop_seldh);
		((EditText) dialog().findViewById(R.id.content)).setText("5550199");
		click(dialog(), R.id.Ok);
		click(manage, R.id.mycd1_ok);
		// Ok on the manage screen sends both edits; the wait reads the server record, where the
		// name is p2 and the phone is p7.
		waitFor("renamed", () -> "蓝调".equals(v.get("p2")) && "5550199".equals(v.get("p7")));
		// 加一张晒图（第 0 格是添加），再长按删掉它
		Gallery gall = (Gallery) manage.findViewById(R.id.pub_gall);
		gall.performItemClick(null, 0, -1);
		shadowOf(manage).receiveResult(new Intent(manage, EditImageActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("filePath", picture().getPath()));
		// Once the picked picture is uploaded, p8 holds three entries: the placeholder, the logo
		// and the new photo.
		waitFor("photo added", () -> v.get("p8").split(",").length == 3);
		String added = v.get("p8").split(",")[2];
		// The new entry has the form big|thumb, and its big path must be a stored file.
		assertTrue(server.store.files.containsKey(added.split("[|]")[0]));
		// The manage gallery shows one cell more than p8 has entries: 4 cells for 3 entries.
		waitFor("gallery", () -> gall.getAdapter().getCount() == 4);
		assertEquals("5550199", text(manage, R.id.modify_dh));
		// Position 3 is the newest photo; the long press asks for confirmation, attention_Ok gives
		// it, and the entry must then leave p8.
		gall.getOnItemLongClickListener().onItemLongClick(gall, null, 3, 2);
		click(dialog(), R.id.attention_Ok);
		waitFor("photo deleted", () -> !v.get("p8").contains(added));
	}
}

/*
 * Checks the account screens: the personal center, the user's shows, comments and favourites, and
 * the shop page that a brand in the home list opens. Each test logs in, either as the fixed seed
 * account or as a new user, and seeds data with URLManage requests made through call. It then
 * starts the screen and waits with idleUntil until the list adapter is set before it reads any
 * rows. Rows are read by asking the adapter for a fresh view. Only the delete click needs real
 * child views, so that test lays out the window first. The server state and the SPUtils UserId
 * value are shared across tests, so counts are read from the server rather than assumed.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.call;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalio.TestSupport;
import com.evvalio.activity.HomeA;
import com.evvalio.ar.R;
import com.evvalio.bean.BrandBean;
import com.evvalio.bean.MyDynamicBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.SPUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	@Before
	public void setUp() {
		// Every test depends on this backend, and the seeded items, accounts and shows that the
		// assertions name come from it.
		backend();
	}

	/** Personal center: the saved account, nickname and phone; bind opens BindPhonePwdActivity. */
	@Test
	public void personalCenter() {
		// This is the seed account, and its stored nickname and phone are what the three text
		// views below must show.
		TestSupport.login("13800000000", "123456");
		MineCenterA center = TestSupport.start(MineCenterA.class, null);
		assertEquals("13800000000", text(center, R.id.user_name));
		assertEquals("小明", text(center, R.id.nick_name));
		assertEquals("13800000000", text(center, R.id.cellphone));
		// Bind only starts an activity, and the shadow records that intent, so the target class
		// can be read without running it.
		click(center, R.id.bind_phone_pwd);
		assertEquals(BindPhonePwdActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * My shows lists the seed account's shows as the server has them; deleting the last removes it on
	 * the server and from the list. The standalone server keeps deletions, so counts are read first;
	 * once its three seed shows are gone only the listing is checked (a fresh server always deletes).
	 */
	@Test
	public void myShowsListAndDelete() {
		TestSupport.login("13800000000", "123456");
		// The server's list is read before the screen opens, because earlier runs may already have
		// deleted shows, and the screen must show exactly this many rows.
		List<Integer> before = showIds();
		MyDynamicsA shows = TestSupport.start(MyDynamicsA.class, null);
		ListView lv = (ListView) shows.findViewById(R.id.mydynamic_list);
		// The adapter is set only once the list request has answered, so its presence marks the
		// data as loaded.
		assertTrue(idleUntil(() -> lv.getAdapter() != null));
		assertEquals(before.size(), lv.getAdapter().getCount());
		// With no shows left there is nothing to delete, so only the empty count above is checked.
		if (before.isEmpty()) {
			return;
		}
		MyDynamicBean.Data.Rows first = (MyDynamicBean.Data.Rows) lv.getAdapter().getItem(0);
		// Passing a null convertView makes getView inflate a fresh row, so this works before any
		// layout.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(first.getUserShowDesc(), ((TextView) row.findViewById(R.id.describe)).getText().toString());
		// The review view must show the oppose format string filled with this show's review
		// number.
		assertEquals(shows.getString(R.string.oppose, first.getUserShowReviewNum()), ((TextView) row.findViewById(R.id.review)).getText());

		// getChildAt returns null until the list has been measured and laid out, so the window is
		// laid out before the last row's delete button is fetched.
		layout(shows);
		// last is both the index of the final row and the expected count after the delete: with
		// three shows it is 2, and the list must shrink to 2 rows.
		int last = before.size() - 1;
		lv.getChildAt(last).findViewById(R.id.delete).performClick();
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() == last));
		// The server is asked again, to prove that the delete reached it and not only the adapter.
		List<Integer> after = showIds();
		assertEquals(last, after.size());
		// The test relies on the screen listing shows in server order, so before.get(last) is the
		// show whose row was deleted.
		assertFalse(after.contains(before.get(last)));
	}

	/** My comments: the two reviews the user wrote, newest first, each naming its AR item. */
	@Test
	public void myComments() {
		// A new user has no comments yet, so only the two written below can appear.
		TestSupport.loginNewUser();
		int uid = userId();
		// Items 1 and 2 get one comment each, and the later write must come first in the list.
		call(h -> URLManage.recommendWriteCommentlReq(1, uid, 0, "恐龙跳得真好", "MI 4", "上海", h));
		call(h -> URLManage.recommendWriteCommentlReq(2, uid, 0, "裙子很好看", "MI 4", "上海", h));
		MyCommentA comments = TestSupport.start(MyCommentA.class, null);
		ListView lv = (ListView) comments.findViewById(R.id.comment_list);
		assertTrue(idleUntil(() -> lv.getAdapter() != null));
		assertEquals(2, lv.getAdapter().getCount());
		// Row 0 is the comment on item 2 because the list is newest first.
		assertRow(lv, 0, R.id.name, "连衣裙AR试穿", R.id.comment, "裙子很好看");
		assertRow(lv, 1, R.id.name, "会跳舞的恐龙", R.id.comment, "恐龙跳得真好");
		// Only the presence of a time is checked, not its value.
		assertFalse(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.time)).getText().toString().isEmpty());
	}

	/** My favourites: the AR items the user saved, with name and description. */
	@Test
	public void myFavorites() {
		TestSupport.loginNewUser();
		int uid = userId();
		// A fresh user saves items 3 and 4, and the list must hold exactly these two in the order
		// asserted.
		call(h -> URLManage.saveFavoriteReq(uid, 3, 0, h));
		call(h -> URLManage.saveFavoriteReq(uid, 4, 0, h));
		MyFavoriteA favorites = TestSupport.start(MyFavoriteA.class, null);
		ListView lv = (ListView) favorites.findViewById(R.id.recommend_list);
		assertTrue(idleUntil(() -> lv.getAdapter() != null));
		assertEquals(2, lv.getAdapter().getCount());
		assertRow(lv, 0, R.id.name_tv, "跑鞋360度展示", R.id.describe_tv, "扫描鞋盒，全方位查看轻便跑鞋");
		assertRow(lv, 1, R.id.name_tv, "梦多多小熊讲故事", R.id.describe_tv, "扫描小熊吊牌，听它讲睡前故事");
	}

	/** Shop page: a brand name tap in BrandF opens ShopDetailA, whose WebView loads that shop's page with its goods. */
	@Test
	public void shopPage() throws Exception {
		HomeA home = TestSupport.start(HomeA.class, null);
		// One second of main-looper time lets posted work run before the brand list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView lv = (ListView) home.findViewById(R.id.brand_list);
		// The test waits for at least one brand, because row 0 is used.
		assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		BrandBean.Rows brand = (BrandBean.Rows) lv.getAdapter().getItem(0);
		View row = lv.getAdapter().getView(0, null, lv);
		// The row's describe text is kept so it can be looked for later in the served page.
		String goods = ((TextView) row.findViewById(R.id.describe_tv)).getText().toString();
		// The tap goes on the name view inside the row, which is what opens the shop screen.
		row.findViewById(R.id.name_tv).performClick();
		Activity shop = TestSupport.next(home);
		assertEquals(shop.getString(R.string.shop_detail), text(shop, R.id.title));
		// The WebView shadow records the last loaded URL, and it must end with the shop id taken
		// from the brand's goods.
		String url = shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("queryShopById.json?id=" + brand.getBrandGoods().getShopId()));
		String page;
		// The page is fetched over a real connection to check that the served HTML contains the
		// goods text shown in the row.
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains(goods));
	}

	/**
	 * UserId is stored as a String, so parseInt fails when no user id has been saved.
	 */
	private static int userId() {
		return Integer.parseInt((String) SPUtils.get(RuntimeEnvironment.getApplication(), "UserId", ""));
	}

	/** The ids of the logged-in user's shows as the server lists them. */
	private static List<Integer> showIds() {
		String uid = String.valueOf(userId());
		// The answer that call returns is parsed by Gson into MyDynamicBean, and only the row ids
		// are kept.
		MyDynamicBean res = new Gson().fromJson(call(h -> URLManage.myDynamicsReq(uid, h)), MyDynamicBean.class);
		List<Integer> ids = new ArrayList<Integer>();
		for (MyDynamicBean.Data.Rows r : res.getData().getRows()) {
			ids.add(r.getId());
		}
		return ids;
	}

	/**
	 * Inflates the row at position afresh and requires both text views to match their expected
	 * strings exactly.
	 */
	private static void assertRow(ListView lv, int position, int nameId, String name, int textId, String text) {
		View row = lv.getAdapter().getView(position, null, lv);
		assertEquals(name, ((TextView) row.findViewById(nameId)).getText().toString());
		assertEquals(text, ((TextView) row.findViewById(textId)).getText().toString());
	}

	/** Lays the screen out so the list holds its row views. */
	private static void layout(Activity activity) {
		// Measures the decor view at exactly 480 by 1600 pixels and lays it out at that size,
		// which gives the ListView a real size so it creates its row child views.
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 1600);
	}
}

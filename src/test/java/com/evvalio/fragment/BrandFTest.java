/*
 * Drives HomeA's brand tab against the backend that backend() brings up. The @Before opens the
 * home screen and switches to the brand tab; each test then clicks rows and grid cells as a user
 * would. The helpers shown and goods idle the main looper until an adapter reports an exact count,
 * then let layout run so that getChildAt returns real rows. assertGoods reads the Intent that a
 * click started instead of following it into GoodsDetail2A. The counts and names asserted are
 * those the backend's data yields.
 */
package com.evvalio.fragment;

import static com.evvalio.TestSupport.awaitToast;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.offline;
import static com.evvalio.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evvalio.TestSupport;
import com.evvalio.activity.HomeA;
import com.evvalio.activitysub.GoodsDetail2A;
import com.evvalio.ar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrandFTest {

	/**
	 * Shared by the helpers. Each test starts from a fresh HomeA already on the brand tab.
	 */
	private HomeA home;

	@Before
	public void openBrandPage() {
		backend();
		home = TestSupport.start(HomeA.class, null);
		click(home, R.id.tab_brand_ll);
	}

	/** The brand list; a row opens its goods (a brand name's shop: MineScreensTest#shopPage). */
	@Test
	public void brandListOpensGoods() {
		AbsListView list = shown(R.id.brand_list, 4);
		View row = list.getChildAt(1);
		assertEquals("童趣", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("AR恐龙拼图", ((TextView) row.findViewById(R.id.describe_tv)).getText().toString());
		// Position and id 1 go to the list's item click handling. assertGoods then checks the
		// started Intent for goods id 4 and this row's brand name.
		list.performItemClick(row, 1, 1);
		assertGoods(4, "童趣");
	}

	/** The filter grids narrow the goods and a second tap clears them; the search needs a word; a goods opens itself. */
	@Test
	public void filtersSearchAndGoods() {
		shown(R.id.brand_list, 4);
		// After the icon is clicked, both filter grids, gv_item1 and gv_item2, must fill with four
		// entries each.
		click(home, R.id.icon);
		AbsListView brands = shown(R.id.gv_item1, 4), categories = shown(R.id.gv_item2, 4);
		// Filters combine: the brand alone leaves 3 goods, and brand plus category leaves 2. A
		// second tap on the same cell greys it and lifts that filter, giving 3 again and finally
		// all 11.
		tap(brands, 1, R.color.orange);// 童趣
		goods(3);
		tap(categories, 0, R.color.orange);// 服装
		goods(2);
		tap(categories, 0, R.color.grey3);
		goods(3);
		tap(brands, 1, R.color.grey3);
		goods(11);

		click(home, R.id.btnSearch);
		// Searching with an empty box must raise the input_notnull toast; with a word typed, the
		// grid narrows to one goods.
		awaitToast(R.string.input_notnull);
		type(home, R.id.etSearch, "跑鞋");
		click(home, R.id.btnSearch);
		AbsListView gv = goods(1);
		gv.performItemClick(gv.getChildAt(0), 0, 0);
		assertGoods(7, "悦动");
	}

	/** With no network the brand page says so, and its loading dialog goes. */
	@Test
	public void noNetwork() {
		// The start and the tab click run inside offline(...), so the brand request is made
		// without a network. The looper is idled inside the block.
		offline(() -> {
			HomeA offline = TestSupport.start(HomeA.class, null);
			click(offline, R.id.tab_brand_ll);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		});
		awaitToast(R.string.net_req_failed);
		// The loading dialog must not be left showing after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits until the list or grid holds n entries and lays them out. */
	private AbsListView shown(int id, int n) {
		AbsListView view = (AbsListView) home.findViewById(id);
		// idleUntil keeps running the looper until the adapter exists and holds exactly n entries.
		// The extra second lets layout create the child views that callers read with getChildAt.
		assertTrue(idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == n));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return view;
	}

	/** The goods grid shows n goods and keeps showing them. */
	private AbsListView goods(int n) {
		AbsListView gv = shown(R.id.gv, n);
		// Idles another half second and checks the count again, so a later answer that changes the
		// adapter's data would fail here.
		TestSupport.idleFor(500);
		assertEquals(n, gv.getAdapter().getCount());
		return gv;
	}

	private void tap(AbsListView grid, int position, int color) {
		View cell = grid.getChildAt(position);
		grid.performItemClick(cell, position, position);
		// The cell is a ViewGroup whose first child is the text. Its colour right after the click
		// shows whether the tap selected or cleared the filter.
		assertEquals(home.getResources().getColor(color), ((TextView) ((ViewGroup) cell).getChildAt(0)).getCurrentTextColor());
	}

	private void assertGoods(int id, String brand) {
		// getNextStartedActivity consumes the recorded Intent, so each call checks the next
		// activity started.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetail2A.class.getName(), intent.getComponent().getClassName());
		// The goods id travels in the extra named userId.
		assertEquals(id, intent.getIntExtra("userId", 0));
		assertEquals(brand, intent.getStringExtra("brandName"));
	}
}

/*
 * Checks HomeA's three-page ViewPager: tab clicks and simulated finger swipes must both land on
 * the expected page. The matching title must turn blue and widened while the others stay grey at
 * normal width. After every change, settle draws the window frame by frame so the pager's scroll
 * can complete.
 */
package com.evvalio.activity;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evvalio.TestSupport;
import com.evvalio.ar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeATest {

	/** Tab titles and swipes select the page; only its title is blue and widened. */
	@Test
	public void tabsAndSwipesSelectPage() {
		backend();
		HomeA home = TestSupport.start(HomeA.class, null);
		ViewPager vp = (ViewPager) home.findViewById(R.id.id_page_vp);
		settle(vp);
		// Each pair is the clicked tab and the page it must show. Ending on page 0 sets up the
		// swipes that follow: left to 1, left to 2, then right back to 1.
		int[][] steps = { { R.id.tab_show_ll, 2 }, { R.id.tab_brand_ll, 1 }, { R.id.tab_recommend_ll, 0 } };
		for (int[] step : steps) {
			click(home, step[0]);
			settle(vp);
			assertSelected(home, vp, step[1]);
		}
		swipe(vp, true);
		assertSelected(home, vp, 1);
		swipe(vp, true);
		assertSelected(home, vp, 2);
		swipe(vp, false);
		assertSelected(home, vp, 1);
	}

	private static void assertSelected(HomeA home, ViewPager vp, int page) {
		assertEquals(page, vp.getCurrentItem());
		// Title views in page order, so index i is the title of page i.
		int[] titles = { R.id.recommend_tv, R.id.brand_tv, R.id.show_tv };
		for (int i = 0; i < titles.length; i++) {
			TextView tv = (TextView) home.findViewById(titles[i]);
			int color = home.getResources().getColor(i == page ? R.color.blue_whole : R.color.blue_text_grey);
			assertEquals("title " + i, color, tv.getCurrentTextColor());
			assertEquals("title " + i, i == page ? 1.2f : 1f, tv.getTextScaleX(), 0.001f);
		}
	}

	/** A finger drag across most of the pager, to the next page (left) or the previous one. */
	private static void swipe(ViewPager vp, boolean left) {
		// Example: for a 480-wide pager, a left swipe runs from x 432 to x 48 at mid-height.
		float from = vp.getWidth() * (left ? 0.9f : 0.1f), to = vp.getWidth() * (left ? 0.1f : 0.9f), y = vp.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// Eight moves 20 ms apart step evenly; with the numbers above, the fourth is at x 240. The
		// up event follows at 180 ms.
		for (int i = 1; i <= 8; i++) {
			vp.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 8, y, 0));
		}
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, to, y, 0));
		settle(vp);
	}

	/** The pager scrolls only while it is drawn: draw for a second of frames. */
	private static void settle(ViewPager vp) {
		// One extra pixel each way keeps the bitmap size positive even when the pager still
		// measures zero, because createBitmap rejects a zero size.
		Canvas canvas = new Canvas(Bitmap.createBitmap(vp.getWidth() + 1, vp.getHeight() + 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			// Sixty rounds of 20 ms advance the looper clock by 1.2 s, with a draw after each
			// round so the scroll animation steps through to its end.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			vp.getRootView().draw(canvas);
		}
	}
}

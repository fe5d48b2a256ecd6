/*
 * Launches the app's home screen and its bottom tabs against the backend server. appStarts waits
 * for the recommendation list to fill from the server, then lays the window out at a fixed
 * 480×800. It prints every visible text found by a depth-first walk of the view tree and writes
 * the rendered pixels to target/home.png. Native graphics mode makes that drawing produce real
 * pixels.
 */
package com.evvalio.activity;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalio.TestSupport;
import com.evvalio.ar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	@Before
	public void setUp() {
		backend();
	}

	/** The start command: the launcher's first screen lists the server's AR items; it is printed and saved. */
	@Test
	public void appStarts() throws Exception {
		HomePageActivity home = TestSupport.start(HomePageActivity.class, null);
		// HomePageActivity hosts its tabs as child activities, and the one shown first must be
		// HomeA.
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof HomeA);
		ListView list = (ListView) tab.findViewById(R.id.recommend_list);
		// The adapter may be missing or empty until the server's answer arrives, so both are
		// checked.
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		View decor = home.getWindow().getDecorView();
		// Exact measure specs force 480×800 regardless of the emulated display, so the printed
		// texts and the picture match that frame.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		StringBuilder shown = new StringBuilder();
		texts(decor, shown);
		System.out.println("Home screen shows:\n" + shown);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The server's list must hold exactly four items.
		assertEquals(4, list.getAdapter().getCount());
	}

	/** The bottom tabs switch to Mine and back to Home. */
	@Test
	public void tabsSwitch() {
		HomePageActivity home = TestSupport.start(HomePageActivity.class, null);
		TestSupport.click(home, R.id.tab_mine);
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof MineA);
		TestSupport.click(home, R.id.tab_home);
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof HomeA);
	}

	private static void texts(View v, StringBuilder out) {
		// A view that is not visible hides its whole subtree, so the walk stops here.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, and so are views lying wholly outside the 480×800 frame.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}

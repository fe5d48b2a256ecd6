/*
 * Checks the Mine tab logged out and logged in: the name, rank and points views, the head image,
 * and the screen each of the five entries opens. The logged-in test first registers a fresh user
 * through TestSupport. It then switches the saved head-image settings to the wxflag case. Finally
 * it logs in as the backend's seed account to read that account's rank and points from the server.
 */
package com.evvalio.activity;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evvalio.TestSupport;
import com.evvalio.activitysub.LoginActivity;
import com.evvalio.activitysub.MineCenterA;
import com.evvalio.activitysub.MyCommentA;
import com.evvalio.activitysub.MyDynamicsA;
import com.evvalio.activitysub.MyFavoriteA;
import com.evvalio.activitysub.SettingSubA;
import com.evvalio.ar.R;
import com.evvalio.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * Entry views in the order assertOpens pairs them with the expected screens: head icon, news,
	 * comments, favorite, settings.
	 */
	private static final int[] ENTRIES = { R.id.icon_iv, R.id.rl_news, R.id.rl_comments, R.id.rl_favorite, R.id.rl_setting };

	@Before
	public void setUp() {
		backend();
	}

	/** Logged out: no_login, numbers hidden, placeholder photo; every entry but settings asks to log in. */
	@Test
	public void loggedOut() {
		MineA mine = TestSupport.start(MineA.class, null);
		assertEquals(mine.getString(R.string.no_login), text(mine, R.id.name_tv));
		assertEquals(View.GONE, mine.findViewById(R.id.rank_num).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.point_num).getVisibility());
		ImageView icon = (ImageView) mine.findViewById(R.id.icon_iv);
		// getCreatedFromResId tells which resource the drawable was built from, proving the
		// placeholder is shown.
		assertEquals(R.drawable.photo_img, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertOpens(mine, LoginActivity.class, LoginActivity.class, LoginActivity.class, LoginActivity.class, SettingSubA.class);
	}

	/** Logged in: the user's name, the head image url from getUserById (kept for wxflag), each entry's own screen, rank and points. */
	@Test
	public void loggedIn() {
		String phone = TestSupport.loginNewUser();
		MineA mine = TestSupport.start(MineA.class, null);
		assertEquals(phone, text(mine, R.id.name_tv));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rank_num).getVisibility());
		// The expected URL ends in the saved UserId followed by .png.
		String fresh = "http://resource.app-host.example/upload/head/" + SPUtils.get(mine, "UserId", "") + ".png";
		awaitUrl(fresh);
		assertEquals(fresh, SPUtils.get(mine, "headimgurl", ""));
		assertOpens(mine, MineCenterA.class, MyDynamicsA.class, MyCommentA.class, MyFavoriteA.class, SettingSubA.class);

		// With wxflag set, the headimgurl saved here must survive the user-info answer that the
		// next MineA triggers.
		SPUtils.put(mine, "wxflag", "wxflag");
		SPUtils.put(mine, "headimgurl", "http://img.example/wx/head.png");
		TestSupport.start(MineA.class, null);
		awaitUrl("http://img.example/wx/head.png");
		assertEquals("http://img.example/wx/head.png", SPUtils.get(mine, "headimgurl", ""));

		// the rank and points getUserById tells (seed user 小明)
		assertTrue(TestSupport.login("13800000000", TestSupport.PASSWORD));
		// A new MineA is started because the earlier ones show the first user. Points and rank
		// come from the user-info answer, so the wait is on the points text.
		MineA seed = TestSupport.start(MineA.class, null);
		assertTrue(idleUntil(() -> "260".equals(text(seed, R.id.point_num))));
		assertEquals("3", text(seed, R.id.rank_num));
	}

	/** MineA's debug toast tells the url it shows once the user-info answer arrived. */
	private static void awaitUrl(String url) {
		// The result is ignored; on a timeout, the assertion below reports the last toast actually
		// shown.
		idleUntil(() -> ("url==>" + url).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("url==>" + url, ShadowToast.getTextOfLatestToast());
	}

	private static void assertOpens(Activity mine, Class<?>... screens) {
		for (int i = 0; i < ENTRIES.length; i++) {
			click(mine, ENTRIES[i]);
			// getNextStartedActivity removes the intent it returns, so each iteration checks the
			// start caused by its own click.
			assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

/*
 * Checks SettingSubA and the screens it leads to: clearing the cache, the version check with
 * UpdateDialog, feedback, about and logout. Each test starts the settings screen directly, drives
 * it with click, and reads the results from toasts, from ShadowDialog.getLatestDialog, from the
 * next started intent and from the SPUtils keys TOKEN, UserId and userName. Order matters here:
 * the latest dialog is the last one shown from any screen, and awaitToast needs earlier toasts to
 * have already come. The app context is used for SPUtils and for the package manager shadow.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.awaitToast;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleFor;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.offline;
import static com.evvalio.TestSupport.start;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvalio.TestSupport;
import com.evvalio.activity.MineA;
import com.evvalio.ar.R;
import com.evvalio.utils.SPUtils;
import com.evvalio.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SettingSubATest {

	private Context app;

	@Before
	public void setUp() {
		backend();
		app = RuntimeEnvironment.getApplication();
	}

	/** Clear cache removes the saved login: Mine shows the logged-out state when it resumes. */
	@Test
	public void clearCacheLogsOut() {
		String phone = TestSupport.loginNewUser();
		// Mine is built with a controller so that the test itself can pause it and later resume
		// it.
		ActivityController<MineA> mine = Robolectric.buildActivity(MineA.class).setup();
		assertEquals(phone, text(mine.get(), R.id.name_tv));
		// Mine's user info answer (its toast) first, so that it can't come after the one awaited below
		assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("url==>")));
		// Mine is paused while settings runs, and its resume is what redraws the name.
		mine.pause();
		click(start(SettingSubA.class, null), R.id.clear);
		awaitToast(R.string.clear_cache_succ);
		assertEquals("", SPUtils.get(app, "TOKEN", ""));
		mine.resume();
		// On resume, Mine reads the cleared login and shows the no_login text.
		assertEquals(app.getString(R.string.no_login), text(mine.get(), R.id.name_tv));
	}

	/** The server's 1.2 is newer than the app's 1.0 (and 1.0.5): the update dialog; left opens the download, right only closes. */
	@Test
	public void versionCheck() {
		SettingSubA settings = start(SettingSubA.class, null);
		// At the installed version the server's version is newer, so the dialog opens with the
		// release notes.
		UpdateDialog left = checkVersion(settings);
		assertTrue(((TextView) left.findViewById(R.id.dialog_txt)).getText().toString().contains("新增AR试穿"));
		// The left button closes the dialog and starts a view intent for the download.
		left.findViewById(R.id.dialog_left_btn).performClick();
		assertFalse(left.isShowing());
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/download/app-1.2.apk", view.getDataString());

		// Writing versionName into the package-manager shadow makes the next check see 1.0.5,
		// which is still older than 1.2, so the dialog appears again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.5";
		UpdateDialog right = checkVersion(settings);
		right.findViewById(R.id.dialog_right_btn).performClick();
		assertFalse(right.isShowing());
		// The right button only closes the dialog, so no activity is started.
		assertNull(shadowOf(settings).getNextStartedActivity());

		// an app as new as the server's: no dialog
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
		click(settings, R.id.version_update);
		// The idle gives the check time to answer, and since no new dialog appears, the latest
		// dialog stays the one closed above.
		idleFor(1500);
		assertSame(right, ShadowDialog.getLatestDialog());
	}

	/** Feedback: empty content is refused; with no network the loading dialog goes; sent content is stored by the server. */
	@Test
	public void feedback() {
		SettingSubA settings = start(SettingSubA.class, null);
		click(settings, R.id.rl_feedback);
		// The tap must lead to FeedBackA.
		Activity feedback = TestSupport.next(settings);
		assertTrue(feedback instanceof FeedBackA);
		click(feedback, R.id.commit_tv);
		awaitToast(R.string.content_notnull);
		TestSupport.type(feedback, R.id.feedback_content, "扫描太慢了 & 希望更快");
		// offline makes this single click run with no network, so the request fails.
		offline(() -> click(feedback, R.id.commit_tv));
		awaitToast(R.string.net_req_failed);
		// The loading dialog must be dismissed on failure as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The same content sent with the network back succeeds, and the feedback screen finishes.
		click(feedback, R.id.commit_tv);
		awaitToast(R.string.feedback_succ);
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutLoadsTheAboutPage() {
		SettingSubA settings = start(SettingSubA.class, null);
		click(settings, R.id.about_rl);
		Activity about = TestSupport.next(settings);
		WebView web = (WebView) about.findViewById(R.id.webview);
		// The about screen's WebView must load the fixed about page address.
		assertEquals("http://app.company.example/service/app/about.html", shadowOf(web).getLastLoadedUrl());
	}

	/** Logout is hidden while logged out; else the server ends the token and the saved user is cleared; an ended token is refused (the loading dialog goes). */
	@Test
	public void logout() {
		assertEquals(View.GONE, start(SettingSubA.class, null).findViewById(R.id.logout).getVisibility());

		TestSupport.loginNewUser();
		// The token is kept so that it can be put back after logout, below.
		String token = (String) SPUtils.get(app, "TOKEN", "");
		SettingSubA settings = start(SettingSubA.class, null);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
		click(settings, R.id.logout);
		awaitToast(R.string.logout_succ);
		// A successful logout finishes settings and empties all three saved login keys.
		assertTrue(settings.isFinishing());
		assertEquals("", SPUtils.get(app, "TOKEN", ""));
		assertEquals("", SPUtils.get(app, "UserId", ""));
		assertEquals("", SPUtils.get(app, "userName", ""));
		// the token no longer ends a session on the server: the saved user stays
		SPUtils.put(app, "TOKEN", token);
		SettingSubA stale = start(SettingSubA.class, null);
		click(stale, R.id.logout);
		// The refused logout still finishes the screen, and that is the moment the test waits for.
		assertTrue(idleUntil(stale::isFinishing));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The server refused, so the saved token is left in place.
		assertEquals(token, SPUtils.get(app, "TOKEN", ""));
	}


	/**
	 * Taps version update and waits until the latest dialog is an UpdateDialog that is showing, so
	 * a closed dialog from an earlier check does not count.
	 */
	private static UpdateDialog checkVersion(SettingSubA settings) {
		click(settings, R.id.version_update);
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		return (UpdateDialog) ShadowDialog.getLatestDialog();
	}
}

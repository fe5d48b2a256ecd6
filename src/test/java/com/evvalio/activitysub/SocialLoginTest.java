/*
 * Checks QQ and WeChat login through LoginActivity and WXEntryActivity, and a cancel inside
 * WeChat's entry screen. qqLogin and weChatLogin each run a whole login, and saved then reads the
 * values that the app stores through SPUtils, such as openId, UserId, type and TOKEN. Each login
 * test logs in twice with the same social account: the first login must create the temp user, so
 * the second can find it and get the same UserId back.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.qqLogin;
import static com.evvalio.TestSupport.requested;
import static com.evvalio.TestSupport.saved;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.start;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.TestSupport;
import com.evvalio.activity.MineA;
import com.evvalio.ar.R;
import com.evvalio.ar.wxapi.WXEntryActivity;
import com.evvalio.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QQ and WeChat login: the stand-in SDKs consent, the temp user is created on the server, then found. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

	private Context app;

	@Before
	public void setUp() {
		backend();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void qqLoginCreatesThenFindsTheTempUser() {
		qqLogin();
		// Both values are kept to compare with those of the second login.
		String openId = saved("openId");
		String userId = saved("UserId");
		assertEquals("qq", saved("type"));
		assertFalse(TextUtils.isEmpty(saved("TOKEN")));
		// the QQ stand-in's nickname, sent URL-encoded and shown decoded
		assertEquals("QQ用户" + openId.substring(0, 6), text(start(MineA.class, null), R.id.name_tv));

		// logout in Settings ends the QQ session too; the same QQ user logs in as the same temp user
		SettingSubA settings = start(SettingSubA.class, null);
		// Logout empties TOKEN only once the server answers, so the test polls for that before
		// logging in again.
		click(settings, R.id.logout);
		assertTrue(idleUntil(() -> TextUtils.isEmpty(saved("TOKEN"))));
		qqLogin();
		assertEquals(openId, saved("openId"));
		assertEquals(userId, saved("UserId"));
	}

	@Test
	public void weChatLoginCreatesThenFindsTheTempUser() {
		weChatLogin();
		// The first token is kept to prove that the second login gets a different one.
		String userId = saved("UserId"), token = saved("TOKEN");
		assertEquals("wx", saved("type"));
		assertFalse(TextUtils.isEmpty(token));
		// the OAuth stand-in's nickname (seed weixinUser); the openid went to the app's server over https
		assertEquals("微信小蓝", text(start(MineA.class, null), R.id.name_tv));
		// requested checks that a POST to addTempUser carried both the openId and the wx type.
		assertTrue(requested("POST https://app.example/app/user/addTempUser.json", "openId=" + saved("openId"), "type=wx"));

		// the same WeChat user again: same openid, found, logged in with a new token
		weChatLogin();
		assertEquals(userId, saved("UserId"));
		assertNotEquals(token, saved("TOKEN"));
	}

	/** A user who cancels WeChat's consent is back on the app's screen: the entry screen closes. */
	@Test
	public void weChatCancelClosesTheEntryScreen() {
		// -2: WeChat's answer code for a user's cancel
		Activity wx = start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("errCode", -2));
		// A cancel must finish the screen at once, with no idling.
		assertTrue(wx.isFinishing());
	}


	private void weChatLogin() {
		// TOKEN is emptied first, so the wait below can succeed only on a token from this login.
		SPUtils.put(app, "TOKEN", "");
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.weixin_login);
		// LoginActivity finishes right after the tap and hands over to WXEntryActivity.
		assertTrue(login.isFinishing());
		Activity wx = TestSupport.next(login);
		assertTrue(wx instanceof WXEntryActivity);
		// The login is complete once the entry screen has finished and a new token is saved.
		assertTrue(idleUntil(() -> wx.isFinishing() && !TextUtils.isEmpty(saved("TOKEN"))));
	}

}

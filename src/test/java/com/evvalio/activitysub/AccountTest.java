/*
 * Drives the account screens through their real views against the backend server: login,
 * registration, forgotten and reset password, and binding a phone to a QQ account. Each test types
 * into fields and clicks, then waits for the expected toast or for the screen to finish. The
 * outcome is checked in saved preferences, in the server's request log, or by logging in
 * afterwards. SMS codes come from the server log via sentCode and numbers from newPhone, so tests
 * never share a fresh account. offline forces the network-failure branch.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.PASSWORD;
import static com.evvalio.TestSupport.qqLogin;
import static com.evvalio.TestSupport.saved;
import static com.evvalio.TestSupport.awaitToast;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.login;
import static com.evvalio.TestSupport.loginNewUser;
import static com.evvalio.TestSupport.newPhone;
import static com.evvalio.TestSupport.next;
import static com.evvalio.TestSupport.offline;
import static com.evvalio.TestSupport.requested;
import static com.evvalio.TestSupport.sentCode;
import static com.evvalio.TestSupport.start;
import static com.evvalio.TestSupport.text;
import static com.evvalio.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvalio.activity.MineA;
import com.evvalio.ar.R;
import com.evvalio.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Phone login, register, forgotten password and phone binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		backend();
	}

	/** Phone login: an account registered first logs in by phone (the password posted over https); the saved login makes Mine show the user. */
	@Test
	public void phoneLogin() {
		String phone = loginNewUser();
		// The server log must show a POST with the phone as account and the password written as
		// ***.
		assertTrue(requested("POST https://api.shop.example/mall/app/appuser/loginAPP.json", "userAccount=" + phone, "password=***"));
		assertFalse(saved("TOKEN").isEmpty());
		assertFalse(saved("UserId").isEmpty());
		assertEquals(phone, saved("userName"));
		MineA mine = start(MineA.class, null);
		assertEquals(phone, text(mine, R.id.name_tv));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rank_num).getVisibility());
	}

	/** Phone login's error toasts: empty fields, malformed number, short password, wrong password, no network (the loading dialog goes). */
	@Test
	public void phoneLoginErrors() {
		LoginActivity login = start(LoginActivity.class, null);
		// Nothing has been typed yet, so the empty-field toast comes first.
		click(login, R.id.login_tv);
		awaitToast(R.string.username_password_notnull);
		// This eleven-digit number fails the app's mobile format check.
		type(login, R.id.login_name, "12345678901");
		type(login, R.id.login_password, PASSWORD);
		click(login, R.id.login_tv);
		awaitToast(R.string.mobile_style_error);
		type(login, R.id.login_name, "13800000000");
		// Three characters is too short for the password rule.
		type(login, R.id.login_password, "123");
		click(login, R.id.login_tv);
		awaitToast(R.string.pwd_error);
		// A well-formed number and a password of valid form, but not the seed account's. This
		// attempt reaches the server, and its refusal gives the toast.
		type(login, R.id.login_password, "wrong-pwd");
		click(login, R.id.login_tv);
		awaitToast(R.string.username_pwd_error);
		// The same fields are sent through the dead proxy. The failure toast must appear, the
		// loading dialog must be dismissed, the screen must stay open, and no token may be saved.
		offline(() -> click(login, R.id.login_tv));
		awaitToast(R.string.net_req_failed);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		assertEquals("", saved("TOKEN"));
	}

	/** Register: the code is sent and the button counts down; the code and a password create the account. */
	@Test
	public void register() {
		String phone = newPhone();
		RegisterActivity reg = start(RegisterActivity.class, null);
		type(reg, R.id.input_mobile, phone);
		click(reg, R.id.send_sms);
		TextView send = (TextView) reg.findViewById(R.id.send_sms);
		String counting = reg.getString(R.string.second_click);
		// While counting down, the button text ends with this suffix and the button cannot be
		// clicked.
		assertTrue(idleUntil(() -> send.getText().toString().endsWith(counting)));
		assertFalse(send.isClickable());
		type(reg, R.id.validate_code, sentCode(phone));
		type(reg, R.id.reg_password, PASSWORD);
		click(reg, R.id.register);
		assertTrue(idleUntil(reg::isFinishing));
		// A successful login with the new phone and password proves the server created the
		// account.
		assertTrue(login(phone, PASSWORD));
	}

	/** Register's errors: code for no, a bad or a registered number; missing field, wrong code (the server's word), short password, no network. */
	@Test
	public void registerErrors() {
		RegisterActivity reg = start(RegisterActivity.class, null);
		click(reg, R.id.send_sms);
		awaitToast(R.string.mobile_notnull);
		// Seven digits are too short to be a mobile number.
		type(reg, R.id.input_mobile, "1380000");
		click(reg, R.id.send_sms);
		awaitToast(R.string.mobile_style_error);
		// The seed number is already registered, so it gets no register code.
		type(reg, R.id.input_mobile, "13800000000");
		click(reg, R.id.send_sms);
		awaitToast(R.string.mobile_registed);
		String phone = newPhone();
		type(reg, R.id.input_mobile, phone);
		// Register with a fresh phone but no code or password shows the missing-field toast.
		click(reg, R.id.register);
		awaitToast(R.string.username_password_validenotnull);
		click(reg, R.id.send_sms);
		String code = sentCode(phone);
		// Types a code that surely differs from the one sent: 222222 if 111111 was sent, otherwise
		// 111111.
		type(reg, R.id.validate_code, code.equals("111111") ? "222222" : "111111");
		type(reg, R.id.reg_password, PASSWORD);
		click(reg, R.id.register);
		awaitToast(R.string.validecode_error);
		// The right code now, but a password that is too short.
		type(reg, R.id.validate_code, code);
		type(reg, R.id.reg_password, "123");
		click(reg, R.id.register);
		awaitToast(R.string.pwd_error);
		type(reg, R.id.reg_password, PASSWORD);
		// Every field is valid, but the request goes through the dead proxy.
		offline(() -> click(reg, R.id.register));
		awaitToast(R.string.net_req_failed);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(reg.isFinishing());
	}

	/** Forgotten password: a code for a known number, next opens the reset screen, the server takes the new password. */
	@Test
	public void forgottenPassword() {
		String phone = loginNewUser();
		ForgetPWDActivity forget = start(ForgetPWDActivity.class, null);
		// loginNewUser made the number known to the server, so it gets a reset code.
		typeCode(forget, phone);
		click(forget, R.id.next);
		// ForgetPWDActivity has already finished within the click's idle, handing the phone to
		// ResetPWDActivity through the mobile extra.
		assertTrue(forget.isFinishing());
		Activity reset = next(forget);
		assertTrue(reset instanceof ResetPWDActivity);
		assertEquals(phone, reset.getIntent().getStringExtra("mobile"));
		type(reset, R.id.new_pwd, "new-pwd-1");
		type(reset, R.id.confirm_pwd, "new-pwd-1");
		click(reset, R.id.finish_tv);
		awaitToast(R.string.modify_pwd_succ);
		assertTrue(reset.isFinishing());
		// Logging in with the new password confirms the server stored it.
		assertTrue(login(phone, "new-pwd-1"));
	}

	/**
	 * Forgotten password's errors: an unknown number gets no code; the server refuses a code it didn't text (here
	 * its answer word), so the password stays; new and confirm must match and follow the rule.
	 */
	@Test
	public void forgottenPasswordErrors() {
		ForgetPWDActivity forget = start(ForgetPWDActivity.class, null);
		// A fresh number has no account.
		type(forget, R.id.input_mobile, newPhone());
		click(forget, R.id.send_sms);
		awaitToast(R.string.mobile_not_exist);
		String phone = loginNewUser();
		forget = start(ForgetPWDActivity.class, null);
		typeCode(forget, phone);
		// The wrong code still leads to the reset screen; the server refuses it only when the new
		// password is submitted.
		type(forget, R.id.validate_code, "notExist");
		click(forget, R.id.next);
		Activity refused = next(forget);
		type(refused, R.id.new_pwd, "new-pwd-1");
		type(refused, R.id.confirm_pwd, "new-pwd-1");
		click(refused, R.id.finish_tv);
		awaitToast(R.string.reset_pwd_err);
		// The old password still logs in, so the refused reset changed nothing.
		assertTrue(login(phone, PASSWORD));
		// Started directly with a mobile extra to exercise the screen's own checks on the two
		// password fields.
		ResetPWDActivity reset = start(ResetPWDActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPWDActivity.class).putExtra("mobile", "13800000000"));
		type(reset, R.id.new_pwd, "new-pwd-1");
		type(reset, R.id.confirm_pwd, "new-pwd-2");
		click(reset, R.id.finish_tv);
		awaitToast(R.string.not_same_pwd);
		type(reset, R.id.new_pwd, "123");
		type(reset, R.id.confirm_pwd, "123");
		click(reset, R.id.finish_tv);
		awaitToast(R.string.pwd_error);
		assertFalse(reset.isFinishing());
	}

	/** Phone binding: a QQ user binds a phone and password from the personal center; the phone then logs in. */
	@Test
	public void bindPhone() {
		qqLogin();
		MineA mine = start(MineA.class, null);
		click(mine, R.id.icon_iv);
		Activity center = next(mine);
		assertTrue(center instanceof MineCenterA);
		click(center, R.id.bind_phone_pwd);
		Activity bind = next(center);
		assertTrue(bind instanceof BindPhonePwdActivity);
		String phone = newPhone();
		typeCode(bind, phone);
		type(bind, R.id.reg_password, PASSWORD);
		click(bind, R.id.register);
		assertTrue(idleUntil(bind::isFinishing));
		assertEquals(phone, saved("userAccount"));
		assertEquals(phone, text(start(MineCenterA.class, null), R.id.user_name));
		assertTrue(login(phone, PASSWORD));
	}

	/**
	 * Phone binding's server answers: error (no QQ/WeChat user), pwderror (the phone's account has another
	 * password; with its own password the QQ user joins it), isBind (a phone is bound already).
	 */
	@Test
	public void bindPhoneErrors() {
		// Nothing is logged in at this point.
		Activity bind = start(BindPhonePwdActivity.class, null);
		typeCode(bind, newPhone());
		type(bind, R.id.reg_password, PASSWORD);
		click(bind, R.id.register);
		awaitToast(R.string.err);
		// taken is a phone account with PASSWORD. qqLogin then replaces the session with a new QQ
		// user who will try to bind that phone.
		String taken = loginNewUser();
		qqLogin();
		bind = start(BindPhonePwdActivity.class, null);
		// a code for a fresh number doesn't bind another one
		typeCode(bind, newPhone());
		type(bind, R.id.input_mobile, taken);
		type(bind, R.id.reg_password, PASSWORD);
		click(bind, R.id.register);
		awaitToast(R.string.validecode_error);
		bind = start(BindPhonePwdActivity.class, null);
		typeCode(bind, taken);
		// The right code for taken, but not its account's password.
		type(bind, R.id.reg_password, "other-pwd");
		click(bind, R.id.register);
		awaitToast(R.string.err_pwd);
		// With the account's own password the bind succeeds, and the saved account becomes taken.
		type(bind, R.id.reg_password, PASSWORD);
		click(bind, R.id.register);
		assertTrue(idleUntil(bind::isFinishing));
		assertEquals(taken, saved("userAccount"));
		// This QQ user now has a bound phone, so another bind is refused.
		bind = start(BindPhonePwdActivity.class, null);
		typeCode(bind, newPhone());
		type(bind, R.id.reg_password, PASSWORD);
		click(bind, R.id.register);
		awaitToast(R.string.phone_binded);
		assertFalse(bind.isFinishing());
	}

	/** Asks the server for a code for the phone and types the code the SMS brings. */
	private static void typeCode(Activity screen, String phone) {
		type(screen, R.id.input_mobile, phone);
		click(screen, R.id.send_sms);
		// sentCode blocks until the server has logged a code newer than any read before for this
		// phone.
		type(screen, R.id.validate_code, sentCode(phone));
	}
}

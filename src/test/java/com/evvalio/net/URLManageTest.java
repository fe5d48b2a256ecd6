/*
 * Calls URLManage's request methods directly against backend(). Each call goes through call, which
 * gives the method a response handler and returns the body the server answered. One fresh phone
 * number goes through a whole account life: SMS, registration, password change, login, profile
 * edit, favourites, and finally a recommend detail. The order matters, because each step relies on
 * server state the earlier steps left.
 */
package com.evvalio.net;

import static com.evvalio.TestSupport.PASSWORD;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.requested;
import static com.evvalio.TestSupport.call;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.newPhone;
import static com.evvalio.TestSupport.sentCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class URLManageTest {

	/** The requests no screen sends reach the server with their parameters; each handler gets the server's answer. */
	@Test
	public void callsNoScreenMakes() throws Exception {
		backend();
		String phone = newPhone();
		// the code goes by SMS, not in the answer
		assertEquals("succ", call(h -> URLManage.sendSMSReq(phone, "register", h)));
		// Before registration the number is unknown.
		assertEquals("notExist", code(call(h -> URLManage.sendMobileRegistedReq(phone, h))));
		// The answer to sendSMSReq carries only a status, so sentCode supplies the code issued for
		// this phone.
		String sms = sentCode(phone);
		int id = new JSONObject(call(h -> URLManage.sendRegisterReq(phone, PASSWORD, sms, h))).getInt("id");
		assertEquals("registed", code(call(h -> URLManage.sendMobileRegistedReq(phone, h))));
		// For a known number, a register SMS is refused with the plain text registed, not JSON, so
		// code() is not applied.
		assertEquals("registed", call(h -> URLManage.sendSMSReq(phone, "register", h)));

		// A wrong old password gives pwderror. Only the right one changes the password, and the
		// later login with 654321 proves the change.
		assertEquals("pwderror", code(call(h -> URLManage.modifyUserPwdReq(id, "000000", "654321", h))));
		assertEquals("succ", code(call(h -> URLManage.modifyUserPwdReq(id, PASSWORD, "654321", h))));
		// both passwords went in a POST's body over https
		assertTrue(requested("POST https://api.shop.example/mall/app/appuser/editPassword.do", "id=" + id, "oldPassword=***",
				"newPassword=***"));
		assertEquals("succ", code(call(h -> URLManage.loginReq(phone, "654321", h))));

		JSONObject edited = new JSONObject(call(h -> URLManage.modifyUserInfoReq(id, "小红", phone, h)));
		assertEquals("小红", edited.getJSONObject("user").getString("userName"));

		// isSaveFavoriteReq reports false at first, then true once saveFavoriteReq has stored the
		// same user, target 2 and type 0.
		assertEquals("false", code(call(h -> URLManage.isSaveFavoriteReq(id, 2, 0, h))));
		call(h -> URLManage.saveFavoriteReq(id, 2, 0, h));
		assertEquals("true", code(call(h -> URLManage.isSaveFavoriteReq(id, 2, 0, h))));

		assertEquals("连衣裙AR试穿", new JSONObject(call(h -> URLManage.recommendDetailReq(2, h))).getString("arName"));
	}

	private static String code(String body) throws Exception {
		// Every JSON answer checked here names its outcome in resCode.
		return new JSONObject(body).getString("resCode");
	}
}

package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the QQ SDK's sign-in entry point: one stand-in QQ user (a random openid) per
 * running app; login consents at once and answers, on the caller's thread, as a successful QQ
 * login does. The session stays valid until logout.
 */
public class Tencent {

	private static Tencent instance;

	private Context app;
	private String userOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
	private QQToken token = new QQToken();

	private Tencent(Context app) {
		this.app = app;
	}

	public static synchronized Tencent createInstance(String appId, Context context) {
		// appId is ignored, and a new application context gives a new instance with a new openid.
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new Tencent(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isSessionValid() {
		return token.accessToken != null;
	}

	public void login(Context activity, String scope, IUiListener listener) {
		// activity and scope are ignored and no QQ page opens; each login keeps this instance's
		// one openid but sets a fresh access token.
		setOpenId(userOpenId);
		setAccessToken(UUID.randomUUID().toString().replace("-", ""), "7776000");
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("ret", 0);
		answer.put("openid", token.openId);
		answer.put("access_token", token.accessToken);
		answer.put("expires_in", token.expiresIn);
		listener.onComplete(new JSONObject(answer));
	}

	// login answers at once, so no answer ever comes back through onActivityResult
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresIn = expiresIn;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
		token = new QQToken();
	}
}

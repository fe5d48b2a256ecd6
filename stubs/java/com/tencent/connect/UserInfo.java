package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ SDK's user-info request: answers, on the caller's thread, with the
 * profile of the stand-in QQ user of the token (nickname, figureurl_qq_2).
 */
public class UserInfo {

	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * No request is made, so the answer holds only these two fields, not the rest of a QQ profile.
	 */
	public void getUserInfo(IUiListener listener) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("nickname", "QQ用户" + token.openId.substring(0, 6));
		info.put("figureurl_qq_2", "http://img.example/qq/" + token.openId + ".png");
		listener.onComplete(new JSONObject(info));
	}
}

/*
 * Sends form-encoded POSTs whose JSON reply is parsed into a LoginBean, sends a plain GET that
 * returns the body as text, and stores a LoginBean's fields through SPUtils. Every request opens a
 * new DefaultHttpClient and blocks until the reply arrives. Any exception, or a status other than
 * 200, becomes null, so callers must check for null. The two openId methods share the private post
 * helper and differ only in the form fields they send and in whether a reply without a token
 * counts as failure.
 */
package com.evvalio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evvalio.bean.LoginBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Blocking requests of the QQ and WeChat logins; call them off the main thread.
 */
public class HttpUtil {

	/**
	 * Saves the logged-in user.
	 */
	public static void saveParm(Context context, LoginBean res) {
		// The id is turned into a String here, so it must be read back with a String default; the
		// other fields keep whatever runtime type their getters return, and a null removes the
		// key.
		SPUtils.put(context, "UserId", res.getId() + "");
		SPUtils.put(context, "TOKEN", res.getToken());
		SPUtils.put(context, "userName", res.getUserName());
		SPUtils.put(context, "userMobile", res.getUserMobile());
		SPUtils.put(context, "userLevel", res.getUserLevel());
		SPUtils.put(context, "userScore", res.getUserScore());
		SPUtils.put(context, "userSex", res.getUserSex());
		SPUtils.put(context, "userAccount", res.getUserAccount());
		SPUtils.put(context, "userLogo", res.getUserLogo());
		SPUtils.put(context, "headimgurl", res.getHeadimgurl());
	}

	/**
	 * Logs in the temp user of that openId; null when the server doesn't know it (no token).
	 */
	public static LoginBean httpsPost(Context context, String url, String openId, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("openId", openId));
		params.add(new BasicNameValuePair("type", type));
		LoginBean res = post(url, params);
		// A null here covers both a failed request and a reply whose token is empty or missing.
		if (res != null && !TextUtils.isEmpty(res.getToken())) {
			return res;
		}
		return null;
	}

	/**
	 * Creates the temp user and returns it, or null when the request fails.
	 */
	public static LoginBean postUserInfo(Context context, String url, String openId, String type,
			String userName, String headImgUrl) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("openId", openId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("headImgUrl", headImgUrl));
		return post(url, params);
	}

	/**
	 * Fetches the url (GET, as WeChat's OAuth endpoints take their query string); null on failure.
	 */
	public static String httpsPost(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResp = httpClient.execute(new HttpGet(url));
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResp.getEntity(), HTTP.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static LoginBean post(String url, List<NameValuePair> params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		try {
			// UTF-8 keeps non-ASCII values such as userName intact in the form encoding; this
			// constructor can throw, which is why it sits inside the try.
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResp = httpClient.execute(httpPost);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResp.getEntity(), HTTP.UTF_8);
				// Gson maps the JSON fields onto LoginBean by name; malformed JSON throws, is
				// caught below, and gives null.
				return new Gson().fromJson(result, LoginBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

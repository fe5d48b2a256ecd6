/*
 * Completes a WeChat login: onResp receives the authorization result, stores its code in
 * LoginActivity.WX_CODE, and loadWXUserInfo then swaps that code for an access token and openid on
 * a background thread. With the openid it asks the app server to log in, and a non-null result is
 * saved through HttpUtil.saveParm. Otherwise the WeChat nickname and avatar are fetched and sent
 * to register a user, and that result is saved instead. Every branch ends by finishing the
 * activity.
 */
package com.evvalio.ar.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evvalio.activitysub.LoginActivity;
import com.evvalio.bean.LoginBean;
import com.evvalio.bean.WeiXinBean;
import com.evvalio.bean.WeixinUserInfoBean;
import com.evvalio.utils.HttpUtil;
import com.evvalio.utils.SPUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";
	private IWXAPI api;
	private String nickname = "";
	private String headimgurl = "";
	private LoginBean res;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// handleIntent passes the launching intent's request or response to onReq or onResp on
		// this handler.
		api.handleIntent(getIntent(), this);
		context = this;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only ERR_OK continues; any other error code, such as a cancel or a denial, just closes
		// the activity.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 授权成功
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			// The worker thread reads the code back from this static field, so it must be set
			// before loadWXUserInfo runs.
			LoginActivity.WX_CODE = resp.code;
			loadWXUserInfo();
			break;

		default:
			// 用户取消或拒绝授权
			finish();
			break;
		}
	}

	private void loadWXUserInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 通过code获取access_token
				String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ "YOUR_WX_APP_ID"
						+ "&secret="
						+ "YOUR_WX_APP_SECRET"
						+ "&code="
						+ LoginActivity.WX_CODE + "&grant_type=authorization_code";

				String json = HttpUtil.httpsPost(path);
				// 使用json工具解析获取到的json字符串
				if (json != null) {
					Gson gson = new Gson();
					// 在json中获取access_token
					WeiXinBean wx_bean = gson
							.fromJson(json, WeiXinBean.class);

					Log.i(TAG, "############==>" + wx_bean.toString());
					final String openId = wx_bean.getOpenid();
					// Without an openid no app server call is made.
					if(TextUtils.isEmpty(openId)){
						finish();
						return ;
					}
					final String type = "wx";
					SPUtils.put(context, "openId", openId);
					SPUtils.put(context, "type", type);
					// A non-null result means the server accepted this openid, so no WeChat
					// profile is requested.
					res = HttpUtil.httpsPost(context, "https://app.example/app/user/loginTempUser.json", openId, type);
					if (res != null) {
						HttpUtil.saveParm(context, res);
						finish();
					} else {
					
						// 使用access_token，openid获取用户信息
						String user_path = "https://api.weixin.qq.com/sns/userinfo?access_token="
								+ wx_bean.getAccess_token()
								+ "&openid="
								+ wx_bean.getOpenid();
						String user_json = HttpUtil.httpsPost(user_path);
						Log.i(TAG, "#####info#######"+user_json);
						WeixinUserInfoBean user_bean = gson.fromJson(user_json, WeixinUserInfoBean.class);
						if (user_bean == null) {
							finish();
							return;
						}
						// 获取昵称和头像
						nickname = user_bean.getNickname();
						try {
							// If encoding throws, the nickname is sent unencoded.
							nickname = URLEncoder.encode(nickname,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						headimgurl = user_bean.getHeadimgurl();
						res = HttpUtil.postUserInfo(context, "https://app.example/app/user/addTempUser.json", openId, type, nickname, headimgurl);
						if (res != null) {
							// The WeChat avatar URL replaces whatever the server returned before
							// the result is saved.
							res.setHeadimgurl(user_bean.getHeadimgurl());
							HttpUtil.saveParm(context, res);
						}
						Log.i(TAG, "#####name#######"+nickname+"#####imgurl#####"+headimgurl);
						finish();
					}
				} else {
					finish();
				}

			}
		}).start();
	}
}

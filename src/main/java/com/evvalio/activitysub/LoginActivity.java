/*
 * Signs a user in by phone number and password, by QQ, or by WeChat. The password path validates
 * input in onClick and shows the loading dialog pd. postLoginReq then parses the server reply into
 * a LoginBean, which goes to HttpUtil.saveParm when it carries a token. The QQ path runs through
 * mTencent.login, onActivityResult, BaseUiListener, initLoginID and getuserInfo, whose listener
 * finds or adds a temporary user on a background thread. The WeChat path only sends an
 * authorization request through the static api and closes the page.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.LoginBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.EditTxtUtil;
import com.evvalio.utils.HttpUtil;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.evvalio.utils.Util;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录模块
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	// 用户
	private String userName;
	private EditText login_name, login_password;
	/**
	 * Created once in onCreate and shown before the password request; both response callbacks of
	 * postLoginReq dismiss it.
	 */
	private Dialog pd = null;
	// 登录 已注册 找回密码 按钮
	private TextView phone_register, phone_forget, login_tv, weixin_login,
			qq_login;
	private Context context;
	private String mUserName, mPassWord;
	private ImageView login_back;
	public static String WX_CODE = "";
	/**
	 * Static, so the instance created in WXLogin stays reachable after this activity finishes
	 * right after sending the request.
	 */
	public static IWXAPI api;
	// QQ
	private Tencent mTencent;
	private static final String QQ_APPID = "YOUR_QQ_APP_ID";
	// QQID
	private String openId;
	private UserInfo userInfo;
	private String headImgUrl;
	/**
	 * Filled only by the QQ background thread; postLoginReq declares its own local of the same
	 * name, leaving this field untouched.
	 */
	private LoginBean res;
	private static final String TAG = LoginActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity_layout);
		context = this;
		// 加载进度条
		pd = DialogUtils.createLoadingDialog(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
        // Created at most once per activity instance; QQlogin, onActivityResult and the listeners
        // all use this same instance.
        if (mTencent == null) {
			mTencent = Tencent.createInstance(QQ_APPID, this);
		}
		login_tv = (TextView) findViewById(R.id.login_tv);
		// 微信登录按钮
		weixin_login = (TextView) findViewById(R.id.weixin_login);
		weixin_login.setOnClickListener(this);
		// QQ登录
		qq_login = (TextView) findViewById(R.id.qq_login);
		qq_login.setOnClickListener(this);

		login_name = (EditText) findViewById(R.id.login_name);
		login_password = (EditText) findViewById(R.id.login_password);
		// 设置字体颜色
		EditTxtUtil.setTextColor(login_name, Color.WHITE);
		EditTxtUtil.setTextColor(login_password, Color.WHITE);

		// 注册找回密码
		phone_register = (TextView) findViewById(R.id.phone_register);
		phone_forget = (TextView) findViewById(R.id.phone_forget);

		// back
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setOnClickListener(this);

		login_tv.setOnClickListener(this);
		phone_register.setOnClickListener(this);
		phone_forget.setOnClickListener(this);
	}

	/**
	 * 请求
	 */
	private void postLoginReq(String userAccount, String userPassword) {
		URLManage.loginReq(userAccount, userPassword,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out.println("===login===Request======>"
								+ statusCode);
						Gson gson = new Gson();
						LoginBean res = gson.fromJson(responseBody,
								LoginBean.class);
						// Dismissed before the token check, so the dialog closes on both accepted
						// and rejected replies.
						DialogUtils.dismissProgressDialog(pd);
						// An empty or missing token is the only sign of rejected credentials;
						// nothing else in the reply is inspected.
						if (!TextUtils.isEmpty(res.getToken())) {
							T.showDevelop(LoginActivity.this,
									"=token=>" + res.getToken(),
									Toast.LENGTH_LONG);
							T.showDevelop(LoginActivity.this,
									"=user logo=>" + res.getUserLogo(),
									Toast.LENGTH_LONG);
							HttpUtil.saveParm(LoginActivity.this, res);

							finish();
						} else {
							T.show(LoginActivity.this,
									R.string.username_pwd_error,
									Toast.LENGTH_LONG);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						DialogUtils.dismissProgressDialog(pd);
						Toast.makeText(LoginActivity.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Writes each LoginBean field under a fixed SPUtils key, storing the id as text, then reads
	 * UserId back to log it.
	 */
	protected void saveParm(LoginBean res) {
		SPUtils.put(this, "UserId", res.getId() + "");
		SPUtils.put(this, "TOKEN", res.getToken());
		SPUtils.put(this, "userName", res.getUserName());
		SPUtils.put(this, "userMobile", res.getUserMobile());
		SPUtils.put(this, "userLevel", res.getUserLevel());
		SPUtils.put(this, "userScore", res.getUserScore());
		SPUtils.put(this, "userSex", res.getUserSex());
		SPUtils.put(this, "userAccount", res.getUserAccount());
		SPUtils.put(this, "userLogo", res.getUserLogo());
		System.out.println("==login ==userid=>"
				+ SPUtils.get(this, "UserId", "").toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_tv:
			// Both fields are trimmed first, so input of only spaces counts as empty.
			mUserName = login_name.getText().toString().trim();
			mPassWord = login_password.getText().toString().trim();

			if (TextUtils.isEmpty(mPassWord) || TextUtils.isEmpty(mUserName)) {
				T.showShort(this, R.string.username_password_notnull);
			} else {
				// 检验是否为手机号码，检验手机号码
				if (!EditTxtUtil.isAvaiPhone(mUserName)
						|| !EditTxtUtil.isMobileNum(mUserName)) {
					// Reached when either phone check fails; both must pass before the password
					// length rule is tried.
					T.show(this, R.string.mobile_style_error, Toast.LENGTH_LONG);
				} else {
					// 检验密码规则
					boolean isPwd = EditTxtUtil.isPwdLength(mPassWord);
					if (!isPwd) {
						T.showShort(this, R.string.pwd_error);
					} else {
						DialogUtils.showProgressDialog(pd);
						// 发送登录请求
						postLoginReq(mUserName, mPassWord);
					}
				}
			}

			break;
		case R.id.phone_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.phone_forget:
			Intent intent2 = new Intent(this, ForgetPWDActivity.class);
			startActivity(intent2);
			break;

		// WXLogin only sends the request; finish follows at once, so this activity never receives
		// the WeChat reply.
		case R.id.weixin_login:
			WXLogin();
			// 登录后结束页面
			finish();
			break;
		case R.id.qq_login:
			QQlogin();

			break;

		default:
			break;
		}

	}

	/** QQ登录 */
	private void QQlogin() {
		// With a still valid session nothing happens: no login, no user lookup, and the page stays
		// open.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", qqListener);
		}

	}

	/**
	 * 登录回调
	 */
	private IUiListener qqListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initLoginID(values);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// QQ登录及应用栏的回调请求码
		if (requestCode == 11101
				|| requestCode == 10102) {
			// Only these two request codes are forwarded, together with qqListener, so the SDK can
			// deliver the QQ result to BaseUiListener.onComplete; other codes only reach super.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqListener);
		}
	}

	/**
	 * Screens out empty QQ results before subclasses see them. A null result or an empty JSON
	 * object shows a failure dialog; anything else goes to doComplete, which does nothing unless
	 * overridden, as qqListener does. onError and onCancel are empty, so a failed or cancelled
	 * login leaves the page as it is.
	 */
	private class BaseUiListener implements IUiListener {
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
				return;
			}

			doComplete(jsonResponse);
		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	};

	/** 获取登录数据信息 */
	private void initLoginID(JSONObject jsonObject) {
		try {
			// getInt throws JSONException when ret is missing, landing in the catch; any nonzero
			// ret ends the flow with no message.
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				String token = jsonObject.getString("access_token");
				String expirse = jsonObject.getString("expires_in");
				openId = jsonObject.getString("openid");
				Log.i("qqLOGIN==>", "openid=" + openId);
				mTencent.setOpenId(openId);
				// Both the openid and the token must be set on mTencent before getuserInfo, which
				// builds its UserInfo from mTencent.getQQToken().
				mTencent.setAccessToken(token, expirse);
				getuserInfo();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * QQuserinfo
	 */
	private void getuserInfo() {
		userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
		userInfo.getUserInfo(getQQinfoListener);
	}

	private IUiListener getQQinfoListener = new IUiListener() {

		@Override
		public void onError(UiError uiError) {

		}

		@Override
		public void onComplete(Object response) {
			try {
				// 解析请求user的数据
				JSONObject object = (JSONObject) response;
				Log.i("=qq userinfo=>", object.toString());
				// A missing key or an encoding error jumps to the catch at the end, so nothing is
				// saved and the page stays open.
				userName = object.getString("nickname");
				// 转码
				userName = URLEncoder.encode(userName, "utf-8");
				headImgUrl = object.getString("figureurl_qq_2");
				// 保存到本地,并登录时请求服务器
				new Thread(new Runnable() {

					@Override
					public void run() {
						// First tries to log in an existing temporary user with openId and type. A
						// null result is taken as no such user, so the thread adds one with the
						// encoded nickname and avatar URL, and stores the reply with the avatar
						// set. finish runs on both branches, even when adding fails.
						String type = "qq";
						SPUtils.put(LoginActivity.this, "openId", openId);
						SPUtils.put(LoginActivity.this, "type", type);
						// 请求QQlogin服务器
						res = HttpUtil.httpsPost(LoginActivity.this,
								"https://app.example/api/app/user/loginTempUser.json", openId,
								type);
						// 判断是否已经存在
						if (res != null) {
							//保存用户信息
							HttpUtil.saveParm(context, res);
							finish();
						} else {
							// 添加记录
							res = HttpUtil.postUserInfo(LoginActivity.this,
									"https://app.example/api/app/user/addTempUser.json", openId,
									type, userName, headImgUrl);
							if (res != null) {
								// 设置头像
								res.setHeadimgurl(headImgUrl);
								// 保存信息
								HttpUtil.saveParm(context, res);
							}

							finish();
						}

					}
				}).start();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel() {
			
		}
	};
	
	/**
	 * 微信登录
	 */
	private void WXLogin() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
				true);

		// 将应用的appId注册到微信
		api.registerApp("YOUR_WX_APP_ID");

		// 发送授权信息
		SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope; WeChat returns state unchanged with its response.
		req.scope = "snsapi_userinfo";
		req.state = "rrtfdgdg";
		api.sendReq(req);

	}

	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}

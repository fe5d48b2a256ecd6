/*
 * Settings screen that clears local data, checks for a newer app version, opens the feedback and
 * about screens, and logs out. Logout ends any QQ session through the Tencent SDK and blanks the
 * third-party login keys. It then sends the stored token to the server and wipes the cached user
 * fields only if the server answers succ. The version check compares the server's version number
 * with the installed versionName through compareVersion and offers the download only when the
 * server's is newer. The TOKEN preference is read on create to hide logout from users who aren't
 * logged in.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.bean.UpdateVersionBean;
import com.evvalio.inter.IDialogCancelListener;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DataCleanManager;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.evvalio.widget.UpdateDialog;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.tauth.Tencent;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * @Description: 设置页面
 */
public class SettingSubA extends Activity implements OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private UpdateDialog dialog;
	private RelativeLayout logout, clear_rl, version_update_rl, feedback_rl,
			about_rl;
	private String token;
	private Dialog pd = null;
	/**
	 * Created in initView. QQLogout uses it to check for and end a QQ session.
	 */
	public Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_sub);
		initView();
		// Read only here, so a login made while this screen is open doesn't bring the logout row
		// back.
		token = (String) SPUtils.get(this, "TOKEN", "");
		if (TextUtils.isEmpty(token)) { // 若用户未登录，退出按钮隐藏
			logout.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		pd = DialogUtils.createLoadingDialog(this);
		logout = (RelativeLayout) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.setting);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		clear_rl = (RelativeLayout) findViewById(R.id.clear);
		clear_rl.setOnClickListener(this);
		version_update_rl = (RelativeLayout) findViewById(R.id.version_update);
		version_update_rl.setOnClickListener(this);
		feedback_rl = (RelativeLayout) findViewById(R.id.rl_feedback);
		feedback_rl.setOnClickListener(this);
		about_rl = (RelativeLayout) findViewById(R.id.about_rl);
		about_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear: // 清除缓存
			// Each call clears a different storage area. The success toast follows without
			// checking any result.
			DataCleanManager.cleanSharedPreference(SettingSubA.this); // 清除SharedPreference
			DataCleanManager.cleanExternalCache(SettingSubA.this); // 清除外部缓存
			DataCleanManager.cleanInternalCache(SettingSubA.this); // 清除内部缓存
			DataCleanManager.cleanFiles(SettingSubA.this); // 清除files文件夹及其他下所有文件
			T.show(SettingSubA.this, R.string.clear_cache_succ,
					Toast.LENGTH_LONG);
			break;
		case R.id.version_update: // 检查版本更新
			// The check runs asynchronously. Nothing appears unless the server reports a strictly
			// newer version or the request fails.
			updateVersionReq("0");
			break;
		case R.id.rl_feedback:
			Intent feedback = new Intent(SettingSubA.this, FeedBackA.class);
			startActivity(feedback);
			break;
		case R.id.about_rl:
			Intent about = new Intent(SettingSubA.this, AboutA.class);
			startActivity(about);
			break;
		case R.id.logout:
			/* QQ登录退出 */
			boolean isOut = QQLogout();
			if (isOut) {
			} else {
				QQLogout();
			}
			// Read again at click time instead of using the field set in onCreate, so the
			// currently stored token is sent.
			String token = (String) SPUtils
					.get(SettingSubA.this, "TOKEN", "");
			// These keys are blanked before the server answers, so they stay cleared even if the
			// logout request fails.
			SPUtils.put(SettingSubA.this, "openId", ""); // 腾讯为第三方登录时退出
			SPUtils.put(SettingSubA.this, "type", "");
			T.showDevelop(this, "=====>" + token, Toast.LENGTH_LONG);
			DialogUtils.showProgressDialog(pd);
			postRequest(token);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when a valid QQ session existed and logout was called on it, and false
	 * when there was nothing to end.
	 */
	private boolean QQLogout() {

		boolean isOut = false;
		if (mTencent.isSessionValid()) {
			mTencent.logout(this); // 用户退出QQ登录
			isOut = true;
		}

		return isOut;
	}

	/*
	 * 退出请求
	 */
	private void postRequest(String token) {
		URLManage.logoutReq(token, new JsonHttpResponseHandler() {
			// 调用succss方法，则请求成功，返回json对象
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("=setting logout=Request==>"
						+ response.toString());
				Gson gson = new Gson();
				BaseBean res = gson.fromJson(response, BaseBean.class);
				DialogUtils.dismissProgressDialog(pd);
				// The screen closes after any parsed reply, but the local user data is wiped only
				// on succ. Any other code leaves the user logged in locally.
				if (res != null) {
					String str = res.getResCode();
					if ("succ".equals(str)) {
						T.show(SettingSubA.this, R.string.logout_succ,
								Toast.LENGTH_LONG);
						clearParm(); // 清除本地用户信息
					}
					finish();
				}
			}

			// 调用onFailure方法，则请求失败，返回错误信息
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				// On network failure nothing beyond openId and type has been cleared, and the
				// screen stays open.
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(SettingSubA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	/*
	 * 清空userInfo
	 */
	protected void clearParm() {

		// Empty strings are enough for the TOKEN check in onCreate, which treats an empty value as
		// logged out.
		SPUtils.put(SettingSubA.this, "TOKEN", "");
		SPUtils.put(SettingSubA.this, "UserId", "");
		SPUtils.put(SettingSubA.this, "userName", "");
		SPUtils.put(SettingSubA.this, "userMobile", "");
		SPUtils.put(SettingSubA.this, "userLevel", "");
		SPUtils.put(SettingSubA.this, "userScore", "");
		SPUtils.put(SettingSubA.this, "userSex", "");
		SPUtils.put(SettingSubA.this, "userAccount", "");
		SPUtils.put(SettingSubA.this, "userLogo", "");

		System.out.println("==settingsub ==userid=>"
				+ SPUtils.get(SettingSubA.this, "UserId", "").toString());
	}

	private void updateVersionReq(String systemType) {
		URLManage.updateVersionReq(systemType, new JsonHttpResponseHandler() {
			// 调用succss方法，则请求成功，返回json对象
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("=setting_version=Request==>"
						+ response.toString());
				Gson gson = new Gson();
				UpdateVersionBean res = gson.fromJson(response,
						UpdateVersionBean.class);
				if (res != null) {
					String desc = res.getVersionDesc();
					String new_version = res.getVersionNumber();
					final String url = res.getDownloadUrl();

					// E.g. server 1.2.10 against installed 1.2.9 compares 10 with 9 and shows the
					// dialog. Equal or older versions do nothing.
					if (compareVersion(new_version, getVersion()) > 0) {
						showDialoge(url, desc);
					}
				}
			}

			// 调用onFailure方法，则请求失败，返回错误信息
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				Toast.makeText(SettingSubA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showDialoge(final String url, String desc) {

		// Html.fromHtml strips markup from the description, so the dialog gets plain text.
		dialog = new UpdateDialog(this, Html.fromHtml(desc).toString(), "更新",
				new IDialogCancelListener() {

					@Override
					public void onDialogCancel(int btn_tag) {
						// Button tag 0 opens the download URL in whatever app handles ACTION_VIEW.
						// Any other tag does nothing here.
						if (btn_tag == 0) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(url)));
						}
					}
				}, R.style.dialog);

		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes every key, back included, so key presses never dismiss
				// the update dialog.
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * 逐段比较点分版本号（1.2 与 1.2.3 均可），每段只取其中数字，缺段或无数字按 0 计
	 */
	private static int compareVersion(String a, String b) {
		// Segments are compared left to right, and the first difference decides the result. E.g.
		// 1.2 against 1.2.0: the missing third segment becomes 0, which equals 0, so the result is
		// 0. 2.0b against 2.0 loses the b and also ties.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Prefixing 0 keeps parseInt from failing on a segment with no digits: an empty
			// segment becomes "0", and "7" becomes "07", which is still 7.
			int d = Integer.compare(
					Integer.parseInt("0" + (i < x.length ? x[i].replaceAll("\\D", "") : "")),
					Integer.parseInt("0" + (i < y.length ? y[i].replaceAll("\\D", "") : "")));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private String getVersion() {
		// Fallback text used when the package lookup fails. compareVersion finds no digits in it
		// and treats it as 0, so any server version above 0 counts as newer.
		String version = "版本号未知";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}

/*
 * Password-reset screen that is started with the phone number and the SMS code in its intent
 * extras. The user types a new password twice. Once both entries pass the length check and match,
 * the password is sent through URLManage with the stored number and the code from the extras. The
 * screen closes after any parsed server reply, success or not, while a network failure leaves it
 * open.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.EditTxtUtil;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 找回登录密码
 */
public class ResetPWDActivity extends Activity implements OnClickListener {
	private ImageView iv_back;
	private EditText new_pwd, confirm_pwd;
	private TextView tv_title, finish_tv;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resetpwd);
		initView();
		// Requires the starting intent to carry extras with a mobile entry. getExtras returns null
		// when there are none, so this line would then fail.
		mobile = getIntent().getExtras().getString("mobile");
	}

	private void initView() {
		finish_tv = (TextView) findViewById(R.id.finish_tv);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		confirm_pwd = (EditText) findViewById(R.id.confirm_pwd);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.reset_pwd);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		finish_tv.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_tv:
			String new_str = new_pwd.getText().toString().trim();
			String confirm_str = confirm_pwd.getText().toString().trim();

			// Validation order: empty fields are ignored, then both lengths must pass, then the
			// two entries must be equal. E.g. abc123 and abc124, both of valid length, give the
			// not_same_pwd notice.
			if (TextUtils.isEmpty(new_str) || TextUtils.isEmpty(confirm_str)) {
				// 输入为空时不做处理
			} else if (EditTxtUtil.isPwdLength(new_str)
					&& EditTxtUtil.isPwdLength(confirm_str)) {
				if (TextUtils.equals(new_str, confirm_str)) {
					// confirm_str equals new_str at this point, so either one could be sent.
					postRequest(mobile, confirm_str);
				} else {
					T.show(ResetPWDActivity.this, R.string.not_same_pwd,
							Toast.LENGTH_LONG);
				}
			} else {
				T.showShort(ResetPWDActivity.this, R.string.pwd_error);
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
/*
 * 重置登录密码请求
 */
	private void postRequest(String userAccount, String password) {
		// The SMS code is read from the extras at request time, so the caller must put a code
		// entry there alongside mobile.
		URLManage.forgetPwdReq(userAccount, password,
				getIntent().getExtras().getString("code"),
				new JsonHttpResponseHandler() {
					// 调用succss方法，则请求成功，返回json对象
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("=resetpwd==Request=>"
								+ response.toString());
						Gson gson = new Gson();
						BaseBean res = gson.fromJson(response, BaseBean.class);
						// Only a resCode of succ counts as success, but the screen closes either
						// way. A reply that Gson parses to null leaves the screen open with no
						// message.
						if (res != null) {
							String str = res.getResCode();
							if ("succ".equals(str)) {
								T.show(ResetPWDActivity.this,
										R.string.modify_pwd_succ,
										Toast.LENGTH_LONG);
							} else {
								T.show(ResetPWDActivity.this,
										R.string.reset_pwd_err,
										Toast.LENGTH_LONG);
							}
							finish();
						}
					}

					// 调用onFailure方法，则请求失败，返回错误信息
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						// On network failure the screen stays open so the user can retry.
						Toast.makeText(ResetPWDActivity.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}

/*
 * Registration screen: the user asks for an SMS code for a phone number, then submits the number,
 * the code and a password. The SMS request is a blocking form POST run on a worker thread.
 * Depending on the plain-text reply, it shows a notice or starts RemainTime, which counts the send
 * button down once a second through mHandler and then calls resetTime. The fields second and isRun
 * are shared between those worker threads and the main thread. Registration goes through URLManage
 * asynchronously, with the loading dialog pd shown before the request and dismissed in both
 * callbacks.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.bean.LoginBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.EditTxtUtil;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 注册页面
 */
public class RegisterActivity extends Activity implements OnClickListener {
	protected static final String TAG = "RegisterActivity";
	private Button send;
	private TextView register;
	private EditText input_mobile, validate_code, reg_password;
	/**
	 * Seconds left in the resend countdown. RemainTime lowers it by one per tick, and resetTime
	 * puts it back to 60.
	 */
	private int second = 60;
	/**
	 * Loop flag for RemainTime: clearing it stops the countdown after the current sleep. resetTime
	 * and connectPost set it back to true.
	 */
	boolean isRun = true;
	private ImageView reg_back;
	/**
	 * Created along with the activity, so it is bound to the main thread. Background code posts
	 * its button updates through it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Last values read from the inputs in onClick. The SMS thread reads mobile from this field
	 * when it runs, not at click time.
	 */
	private String mobile, code, pwd;
	private Dialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		initView();
	}

	private void initView() {
		send = (Button) findViewById(R.id.send_sms);
		register = (TextView) findViewById(R.id.register);
		input_mobile = (EditText) findViewById(R.id.input_mobile);
		validate_code = (EditText) findViewById(R.id.validate_code);
		reg_password = (EditText) findViewById(R.id.reg_password);
		EditTxtUtil.setTextColor(input_mobile, Color.WHITE);
		EditTxtUtil.setTextColor(validate_code, Color.WHITE);
		EditTxtUtil.setTextColor(reg_password, Color.WHITE);
		reg_back = (ImageView) findViewById(R.id.reg_back);
		reg_back.setOnClickListener(this);
		// The loading dialog is built once here and reused: it is shown before a register request
		// and dismissed in both response callbacks.
		pd = DialogUtils.createLoadingDialog(this);
		send.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	/*
	 * 发起注册请求
	 */
	protected void sendRegisterReq(String userAccount, String password,
			String code) {
		// The callbacks arrive after this call returns. The caller has already shown pd, so every
		// callback path below must dismiss it.
		URLManage.sendRegisterReq(userAccount, password, code,
				new JsonHttpResponseHandler() {
					// 调用succss方法，则请求成功，返回json对象
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						super.onSuccess(statusCode, headers, response);
						Log.i(TAG,
								"=register=Request=>" + statusCode);
						// The same response is parsed twice: first as LoginBean for the token,
						// then as BaseBean for the result code when no token came back.
						Gson gson = new Gson();
						LoginBean res = gson
								.fromJson(response, LoginBean.class);
						DialogUtils.dismissProgressDialog(pd);
						// A non-empty token means the account was created, so the screen closes.
						// Otherwise a resCode of codeError means the server rejected the SMS code,
						// and any other reply is shown as the registered notice.
						if (!TextUtils.isEmpty(res.getToken())) {
							T.showDevelop(RegisterActivity.this, "=token=>"
									+ res.getToken(), Toast.LENGTH_LONG);
							finish();
						} else if ("codeError".equals(gson.fromJson(response,
								BaseBean.class).getResCode())) {
							T.showShort(RegisterActivity.this,
									R.string.validecode_error);
						} else {
							T.show(RegisterActivity.this, R.string.registered,
									Toast.LENGTH_LONG);
						}
					}

					// 调用onFailure方法，则请求失败，返回错误信息
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						// Dismissed here as well, so a network failure doesn't leave the loading
						// dialog up. The screen stays open for a retry.
						DialogUtils.dismissProgressDialog(pd);
						Toast.makeText(RegisterActivity.this,
								R.string.net_req_failed, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_sms:
			// Empty input gets its own message. A non-empty number must pass both phone checks
			// before any request is sent.
			mobile = input_mobile.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				T.showShort(RegisterActivity.this, R.string.mobile_notnull);
			} else if (EditTxtUtil.isAvaiPhone(mobile)
					&& EditTxtUtil.isMobileNum(mobile)) {
				// connectPost blocks on network I/O, so it runs on a new thread. Every UI change
				// it triggers goes back through runOnUiThread or mHandler.
				new Thread(new Runnable() {
					@Override
					public void run() { // 发送短信验证码，请求参数：用户mobile及短信的type
						try {
							connectPost("http://app.service.example/app/app/user/sendSMS.do", mobile,
									"register"); // POST方式发送,且该方法为阻塞，所以开个线程
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				T.showShort(RegisterActivity.this, R.string.mobile_style_error);
			}
			break;
		case R.id.register:
			mobile = input_mobile.getText().toString().trim();
			code = validate_code.getText().toString().trim();
			pwd = reg_password.getText().toString().trim();
			// All three fields must be non-empty before the phone format and password length are
			// checked.
			if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)
					&& !TextUtils.isEmpty(code)) {
				if (EditTxtUtil.isAvaiPhone(mobile)
						&& EditTxtUtil.isMobileNum(mobile)) {
					// 验证码随注册请求交服务器核对
					if (!EditTxtUtil.isPwdLength(pwd)) {
						T.showShort(RegisterActivity.this, R.string.pwd_error);
					} else {
						DialogUtils.showProgressDialog(pd);
						sendRegisterReq(mobile, pwd, code);
					}
				} else {
					T.show(RegisterActivity.this,
							R.string.mobile_style_error, Toast.LENGTH_LONG);
				}
			} else {
				T.showShort(RegisterActivity.this,
						R.string.username_password_validenotnull);
			}
			break;
		case R.id.btn_txt:
		case R.id.reg_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the send button on the main thread, then rearms the counter. The field writes
	 * happen at once on the calling thread, while the button change waits in the handler queue.
	 */
	protected void resetTime() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				send.setText(RegisterActivity.this.getText(R.string.send_text));
				send.setTextColor(RegisterActivity.this.getResources().getColor(
						R.color.white));
				send.setClickable(true);
			}
		});
		second = 60;
		isRun = true;
	}

	/**
	 * Runs on its own thread. Each tick lowers second and posts a label update; the posted
	 * runnable reads second when it runs, so it shows the current value. E.g. starting at 60, the
	 * first label reads 59, and the loop ends after 60 ticks (about a minute) unless isRun is
	 * cleared.
	 */
	class RemainTime implements Runnable {

		@Override
		public void run() {
			while (second > 0 && isRun) {
				second--;
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						send.setText(second
								+ RegisterActivity.this
										.getString(R.string.second_click));
						send.setTextColor(RegisterActivity.this.getResources()
								.getColor(R.color.grey));
						send.setClickable(false);
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Reached both when the count hits 0 and when isRun was cleared. Either way the button
			// is made clickable again and the counter is reset to 60.
			resetTime();
		}
	}

	/**
	 * Called only from the SMS worker thread. Sends mobileNo and type as a UTF-8 form body and
	 * acts on the reply only when the status is 200. Other statuses and I/O errors end with a
	 * stack trace and no UI change.
	 */
	private void connectPost(String url, String mobile, String type)
			throws UnsupportedEncodingException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobileNo", mobile));
		params.add(new BasicNameValuePair("type", type));

		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResp = httpClient.execute(httpPost);
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResp.getEntity(),
						"UTF-8");
				System.out.println("===regist=sms========>"
						+ httpResp.getStatusLine().getStatusCode());
				// The reply is compared as plain text. registed means the number already has an
				// account, error means the SMS failed, and anything else is taken as sent and
				// starts the countdown.
				if (result.equals("registed")) {
					// Clearing isRun ends a countdown that may still be running from an earlier
					// send.
					isRun = false;
					updateUI();
				} else if (result.equals("error")) {
					updateUIOnError();
				} else {
					isRun = true;
					new Thread(new RemainTime()).start();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so each request's client releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Re-enables the send button so the user can try again at once.
	 */
	private void updateUIOnError() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 发送短信失败
				T.show(RegisterActivity.this, R.string.reg_error, Toast.LENGTH_LONG);
				send.setText(RegisterActivity.this.getText(R.string.send_text));
				send.setTextColor(RegisterActivity.this.getResources().getColor(
						R.color.white));
				send.setClickable(true);
			}

		});
	}

	/**
	 * Unlike updateUIOnError, this leaves clickability as it is. If a countdown was running, its
	 * exit through resetTime makes the button clickable again.
	 */
	private void updateUI() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 用户已注册
				T.show(RegisterActivity.this, R.string.mobile_registed, Toast.LENGTH_LONG);
				send.setText(RegisterActivity.this.getText(R.string.send_text));
				send.setTextColor(RegisterActivity.this.getResources().getColor(
						R.color.white));
			}
		});
	}

	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}

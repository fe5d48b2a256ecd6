/*
 * Attaches a mobile number and password to the account whose openId and type are stored in shared
 * preferences. The SMS button posts the number on a new thread with a blocking Apache HttpClient.
 * A 200 reply that is neither "registed" nor "error" starts RemainTime, which counts the shared
 * second field down on its own thread and posts label updates through mHandler until resetTime
 * re-enables the button. The bind button checks the fields and calls sendRegisterReq, which goes
 * through URLManage and maps the JSON resCode to a toast, or on success stores the account and
 * closes the screen.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.MineCenterBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.EditTxtUtil;
import com.evvalio.utils.SPUtils;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BindPhonePwdActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "BindPhonePwdActivity";
	private EditText input_mobile, validate_code, reg_password;
	private TextView register,tv_hint;
	private Button send;
	/**
	 * Seconds left before the SMS button works again. RemainTime decrements it and resetTime puts
	 * it back to 60.
	 */
	private int second = 60;
	/**
	 * Loop condition for RemainTime. It is cleared when the server says the number is already
	 * registered, and set again by resetTime and before each new countdown.
	 */
	boolean isRun = true;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it from
	 * worker threads run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private String code;
	private String mobile;
	private String pwd;
	private TextView title_tv;
	private ImageView back;
	private Dialog pd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bindphonepwd);
		initView();
	}

	private void initView() {
		send = (Button) findViewById(R.id.send_sms);
		register = (TextView) findViewById(R.id.register);
		input_mobile = (EditText) findViewById(R.id.input_mobile);
		validate_code = (EditText) findViewById(R.id.validate_code);
		reg_password = (EditText) findViewById(R.id.reg_password);
		
		int textColor=getResources().getColor(R.color.grey3);
		EditTxtUtil.setTextColor(input_mobile, textColor);
		EditTxtUtil.setTextColor(validate_code, textColor);
		EditTxtUtil.setTextColor(reg_password, textColor);
		
		title_tv=(TextView) findViewById(R.id.title);
		title_tv.setText(R.string.bind_title);
		title_tv.setTextColor(Color.WHITE);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_hint=(TextView) findViewById(R.id.tv_hint);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		// The loading dialog is created once and reused. It is shown before the bind request and
		// dismissed in both response callbacks.
		pd=DialogUtils.createLoadingDialog(this);
		
		
		send.setOnClickListener(this);
		register.setOnClickListener(this);
	}
	
	protected void sendRegisterReq(String openId,String type,String userAccount,String password,String valideCode) {
		// The raw response string is parsed with Gson into MineCenterBean, and the dialog is
		// dismissed before resCode is examined.
		URLManage.bindPhonePwd(openId, type, userAccount, password, valideCode, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				Log.i(TAG, "=bindphonepwd=Request=>"+responseBody.toString());
				Gson gson = new Gson();
				MineCenterBean  res = gson.fromJson(responseBody,
						MineCenterBean.class);
				DialogUtils.dismissProgressDialog(pd);
				// Handled codes are "error", "pwderror", "succ", "isBind" and "codeError". Any
				// other value leaves the screen open with no message.
				String code=res.resCode;
				if(code.equals("error")){
					T.show(BindPhonePwdActivity.this, R.string.err, Toast.LENGTH_LONG);
				}else if(code.equals("pwderror")){
					T.show(BindPhonePwdActivity.this, R.string.err_pwd, Toast.LENGTH_LONG);
				}else if(code.equals("succ")){
					// On "succ" the returned account name is saved under the "userAccount"
					// preference key before the screen finishes.
					String userAccount=res.getUser().getUserAccount();
					SPUtils.put(BindPhonePwdActivity.this, "userAccount", userAccount);
					finish();
				}else if(code.equals("isBind")){
					T.show(BindPhonePwdActivity.this, R.string.phone_binded, Toast.LENGTH_LONG);
				}else if(code.equals("codeError")){
					T.showShort(BindPhonePwdActivity.this, R.string.validecode_error);
				}
			
				
			}

			// Only the JSONObject failure overload is overridden. It dismisses the dialog and
			// shows the generic network failure toast.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(BindPhonePwdActivity.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
			
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_sms:
			// The number is written to the mobile field, not a local, because the anonymous thread
			// below reads that field when it runs.
			mobile = input_mobile.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				T.showShort(this, R.string.mobile_notnull);
			} else if (EditTxtUtil.isAvaiPhone(mobile)&&EditTxtUtil.isMobileNum(mobile)) {
				// connectPost blocks on network I/O, so it runs on a new thread rather than on the
				// UI thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							connectPost("http://app.company.example/service/app/serviceuser/sendSMS.do", mobile);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				}).start();
			} else {
				T.showShort(this, R.string.mobile_style_error);
			}
			break;
		case R.id.register:
			mobile = input_mobile.getText().toString().trim();
			code = validate_code.getText().toString().trim();
			pwd = reg_password.getText().toString().trim();
			// All three trimmed fields must be non-empty before the phone format and password
			// length checks are reached.
			if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)
					|| TextUtils.isEmpty(code)) {
				T.showShort(this, R.string.username_password_validenotnull);
			} else if(EditTxtUtil.isAvaiPhone(mobile) && EditTxtUtil.isMobileNum(mobile)){
				// 验证码随绑定请求交服务器核对
				if(!EditTxtUtil.isPwdLength(pwd)){
					T.showShort(this, R.string.pwd_error);
				}else{
				    DialogUtils.showProgressDialog(pd);
				    // openId and type default to "" when never stored. The request is still sent
				    // with those empty values.
				    String openId=(String) SPUtils.get(this, "openId", "");
				    String type=(String) SPUtils.get(this, "type", "");
				    sendRegisterReq(openId, type, mobile, pwd, code);
				}
			}else{
				T.show(this, R.string.mobile_style_error, Toast.LENGTH_LONG);
			}
			break;
		case R.id.btn_txt:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		}
	}
	/**
	 * RemainTime calls this on its worker thread at the end of a countdown, so the button reset is
	 * posted to the UI thread. The counters are reset directly on the calling thread.
	 */
	protected void resetTime() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				send.setText(getText(R.string.send_text));
				send.setTextColor(getResources().getColor(R.color.white));
				send.setClickable(true);
			}
		});
		second = 60;
		isRun = true;
	}
	
		/**
		 * Runs on a worker thread. It posts mobileNo as a UTF-8 form body and reads the reply as
		 * plain text. A non-200 status changes nothing on screen, and exceptions only print a
		 * stack trace. A new client is built per call and its connections are shut down in
		 * finally.
		 */
		private void connectPost(String url, String mobile) throws UnsupportedEncodingException {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> params =new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobileNo", mobile));
			try{
				HttpEntity entity=new UrlEncodedFormEntity(params,HTTP.UTF_8);
				httpPost.setEntity(entity);    
			    HttpResponse httpResp = httpClient.execute(httpPost);
			    
			    if(httpResp.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
			    	// the body is a status word; the code itself goes to the phone by SMS
			    	String result=EntityUtils.toString(httpResp.getEntity(), HTTP.UTF_8);
			    	System.out.println("===regist=sms========>"+result);
			    	// "registed" clears isRun so no countdown starts, and updateUI reports that
			    	// the number is taken. Any other body besides "error" starts the roughly
			    	// one-minute countdown.
			    	if(result.equals("registed")){
			    		isRun = false;
						updateUI();
			    	}else if(result.equals("error")){
			    		updateUIOnError();
			    	}else{
			    		isRun=true;
			    		new Thread(new RemainTime()).start();
			    	}
			    	
			    }
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			
		} 
		
		/**
		 * Both UI helpers switch to the main thread with runOnUiThread because connectPost calls
		 * them from its worker thread.
		 */
		private void updateUIOnError() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.show(BindPhonePwdActivity.this, R.string.reg_error, Toast.LENGTH_LONG);
					send.setText(getText(R.string.send_text));
					send.setTextColor(getResources().getColor(R.color.white));
					send.setClickable(true);
				}
			});
		}

		/**
		 * Unlike updateUIOnError, this leaves the button's clickable state as it was.
		 */
		private void updateUI() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.show(BindPhonePwdActivity.this, R.string.mobile_registed, Toast.LENGTH_LONG);
					send.setText(getText(R.string.send_text));
					send.setTextColor(getResources().getColor(R.color.white));
				}
			});
		}
		/**
		 * Each pass decrements second, posts a grey, disabled label and sleeps one second. The
		 * loop ends when second reaches 0 or isRun is cleared, then resetTime restores the button.
		 * Starting at 60, this gives about sixty one-second ticks.
		 */
		class RemainTime implements Runnable {
			@Override
			public void run() {
				while (second > 0 && isRun) {
					--second;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The posted runnable reads second when it runs, not when it was
							// posted, so the label shows the count at that moment.
							send.setText(second + getString(R.string.second_click)
									+ "");
							send.setTextColor(getResources().getColor(R.color.grey));
							send.setClickable(false);
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				resetTime();
			}
		}
		
		@Override  
	    public void onBackPressed() {  
			T.showDevelop(this, "back", Toast.LENGTH_LONG);
	         super.onBackPressed();  
	     }
}

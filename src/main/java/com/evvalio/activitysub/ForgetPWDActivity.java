/*
 * Runs the first step of password recovery. It sends an SMS code for a mobile number, then hands
 * the number and the typed code to ResetPWDActivity. The SMS button posts mobileNo with type
 * "findPassword" on a new thread using a blocking Apache HttpClient. A 200 reply other than
 * "notExist" or "error" starts RemainTime, which counts the shared second field down and posts
 * button labels through mHandler until resetTime re-enables the button. The next button makes only
 * local checks before moving on.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.EditTxtUtil;
import com.evvalio.utils.T;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

public class ForgetPWDActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "ForgetPWDActivity";
	private EditText input_mobile, validate_code;
	private TextView send, next;
	private ImageView back;
	private TextView tv_title;
	/**
	 * Countdown seconds shared between the UI thread and RemainTime's worker thread. resetTime
	 * puts it back to 60.
	 */
	private int second = 60;
	/**
	 * Cleared on "notExist" to stop or skip the countdown, and set again by resetTime and before
	 * each countdown starts.
	 */
	boolean isRun = true;
	private Handler mHandler = new Handler();
	private String code;
	private String mobile;
	private String pwd;
	private Dialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpwd);
		initView();
	}

	private void initView() {
		send = (TextView) findViewById(R.id.send_sms);
		next = (TextView) findViewById(R.id.next);
		input_mobile = (EditText) findViewById(R.id.input_mobile);
		validate_code = (EditText) findViewById(R.id.validate_code);
		EditTxtUtil.setTextColor(input_mobile,getResources().getColor(R.color.grey6));
		EditTxtUtil.setTextColor(validate_code,getResources().getColor(R.color.grey6));
		tv_title=(TextView) findViewById(R.id.title);
		tv_title.setText(R.string.forget_pwd);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		pd=DialogUtils.createLoadingDialog(this);
		
		send.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_sms:
			// Stored in the field because the anonymous thread below reads the field when it runs.
			mobile = input_mobile.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				T.showShort(this, R.string.mobile_notnull);
			} else if (EditTxtUtil.isAvaiPhone(mobile)&&EditTxtUtil.isMobileNum(mobile)) {
				new Thread(new Runnable() {
					public void run() {
						try {
							// The "findPassword" type parameter is the only difference from the
							// bind screen's request to this same endpoint.
							connectPost("http://app.company.example/service/app/serviceuser/sendSMS.do", mobile,"findPassword");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				}).start();
			} else {
				T.showShort(this,R.string.mobile_style_error);
			}
			break;
		case R.id.next:
			mobile = input_mobile.getText().toString().trim();
			code = validate_code.getText().toString().trim();
			// Checks run in order: empty number, empty code, then number format. Only the first
			// failing check shows its toast.
			if (TextUtils.isEmpty(mobile)) {
				T.showShort(this,R.string.mobile_notnull);
			}else if (TextUtils.isEmpty(code)) {
				T.showShort(this,R.string.validecode_notnull);
			}else if (EditTxtUtil.isAvaiPhone(mobile)&&EditTxtUtil.isMobileNum(mobile)) {
				// 验证码随重置密码请求交服务器核对
				Intent intent = new Intent(this, ResetPWDActivity.class);
				intent.putExtra("mobile", mobile);
				intent.putExtra("code", code);
				startActivity(intent);
				finish();
			} else {
				T.show(this,R.string.mobile_style_error,Toast.LENGTH_LONG);
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}



	/**
	 * Called from RemainTime's worker thread, so the button reset is posted through mHandler.
	 * second and isRun are reset directly on the calling thread.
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
	 * Runs on a worker thread and posts mobileNo and type as a UTF-8 form body. Unlike the bind
	 * screen, a non-200 status shows a network failure toast. Exceptions only print a stack trace,
	 * and the client's connections are shut down in finally.
	 */
	private void connectPost(String url, String mobile,String type) throws UnsupportedEncodingException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobileNo", mobile));
		params.add(new BasicNameValuePair("type", type));
		try{
			HttpEntity entity=new UrlEncodedFormEntity(params,HTTP.UTF_8);
			httpPost.setEntity(entity);    
		    HttpResponse httpResp = httpClient.execute(httpPost);
		    
		    if(httpResp.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
		    	// the body is a status word; the code itself goes to the phone by SMS
		    	String result=EntityUtils.toString(httpResp.getEntity(), HTTP.UTF_8);
		    	System.out.println("===forget=sms========>"+result);
		    	if(result!=null){
		    		// "notExist" clears isRun and reports that the number has no account. "error"
		    		// shows a validation error and re-enables the button. Any other body starts
		    		// the countdown.
		    		if(result.equals("notExist")){
			    		isRun = false;
			    		updateUI();
			    	}else if(result.equals("error")){
			    		updateUIOnError();
			    	}else{
			    		isRun=true;
			    		new Thread(new RemainTime()).start();
			    	}
		    	}
		    }else{
		    	runOnUiThread(new Runnable() {
		    		@Override
		    		public void run() {
		    			T.show(ForgetPWDActivity.this, R.string.net_req_failed, Toast.LENGTH_LONG);
		    		}
		    	});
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
	
	private void updateUIOnError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				T.show(ForgetPWDActivity.this, R.string.valide_error, Toast.LENGTH_LONG);
				send.setText(getText(R.string.send_text));
				send.setTextColor(getResources().getColor(R.color.white));
				send.setClickable(true);
			}
		});
	}

	private void updateUI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				T.show(ForgetPWDActivity.this, R.string.mobile_not_exist, Toast.LENGTH_LONG);
				send.setText(getText(R.string.send_text));
				send.setTextColor(getResources().getColor(R.color.white));
			}
		});
	}
	/**
	 * Each pass decrements second, posts a grey, disabled label and sleeps one second. The loop
	 * stops at 0 or when isRun is cleared, then resetTime re-enables the button.
	 */
	class RemainTime implements Runnable {
		@Override
		public void run() {
			while (second > 0 && isRun) {
				--second;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The posted runnable reads second when it runs, so the label shows the
						// count at that moment rather than the value at posting.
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

/*
 * Collects free-text feedback and submits it through URLManage.userFeedBackReq with a return type
 * of 0 and a user id read from preferences. The commit click checks and URL-encodes the text,
 * issues the request and shows the loading dialog. The response callbacks dismiss that dialog and
 * then either close the screen or show a network error.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.BaseBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.DialogUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

public class FeedBackA extends Activity implements View.OnClickListener {
	private EditText feedback_content;
	private TextView tv_title,commit_tv;
	private ImageView back;
	/**
	 * Created in initView, shown once the request is issued, and dismissed in both callbacks.
	 */
	private Dialog pd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.feedback);  
        initView();
	}

	private void initView() {
		pd=DialogUtils.createLoadingDialog(this);
		tv_title=(TextView) findViewById(R.id.title);
		tv_title.setText(R.string.feedback);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		feedback_content=(EditText) findViewById(R.id.feedback_content);
		commit_tv=(TextView) findViewById(R.id.commit_tv);
		commit_tv.setOnClickListener(this);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
	}
	private void postUserFeedBackRequest(int userId,int returnType,String returnContent) {
		URLManage.userFeedBackReq(userId, returnType, returnContent, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("=user feedback=Request==>"+responseBody.toString());
				Gson gson = new Gson();
				BaseBean res= gson.fromJson(responseBody,
						BaseBean.class);
				DialogUtils.dismissProgressDialog(pd);
				// Any parsed response closes the screen, and only resCode "succ" adds a success
				// toast. If Gson yields null, as it does for an empty body, the screen stays open.
				if(res!=null){
					String code=res.getResCode();
					if("succ".equals(code)){
						T.show(FeedBackA.this, R.string.feedback_succ, Toast.LENGTH_LONG);
					}
					finish();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				DialogUtils.dismissProgressDialog(pd);
				Toast.makeText(FeedBackA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
					
			}
			
		});
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.commit_tv:
			int returnType=0;
			// The id is stored as a string under "UserId". When it is missing, the fixed id 10026
			// is sent instead.
			String userIdStr=(String) SPUtils.get(this, "UserId", "");
			int userId;
			if(TextUtils.isEmpty(userIdStr)){
				userId=10026;
			}else{
				userId=Integer.valueOf(userIdStr);
			}
			String returnContent=feedback_content.getText().toString();
			try {
				// Whitespace-only text counts as empty, but the untrimmed text is what gets
				// encoded and sent.
				if(TextUtils.isEmpty(returnContent.trim())){
					T.show(FeedBackA.this, R.string.content_notnull, Toast.LENGTH_LONG);
				}else{
					// UTF-8 URL encoding turns spaces into "+" and non-ASCII characters into %XX
					// bytes, so "a b" becomes "a+b". The catch covers this call's checked
					// UnsupportedEncodingException.
					returnContent= URLEncoder.encode(returnContent, "utf-8");
					postUserFeedBackRequest(userId,returnType,returnContent);
					// The dialog is shown only after the request call returns, and the response
					// callbacks dismiss it.
					DialogUtils.showProgressDialog(pd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}
	@Override  
    public void onBackPressed() {  
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
        super.onBackPressed();  
    }
	
}

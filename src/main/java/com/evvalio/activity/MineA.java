/*
 * Shows the user's profile screen: name, avatar, level and score when a login token is stored, or
 * placeholder text and image when none is. Each onResume reads the saved token and profile values
 * through SPUtils. When logged in, it shows the cached name and avatar, then requests fresh user
 * info for the stored user id. The response fills in the level and score, picks the avatar URL and
 * saves it for the next resume. The token read on resume also decides in onClick whether the
 * avatar and three list rows open their screens or the login screen, while the settings row opens
 * regardless.
 */
package com.evvalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.activitysub.LoginActivity;
import com.evvalio.activitysub.MineCenterA;
import com.evvalio.activitysub.MyCommentA;
import com.evvalio.activitysub.MyDynamicsA;
import com.evvalio.activitysub.MyFavoriteA;
import com.evvalio.activitysub.SettingSubA;
import com.evvalio.ar.R;
import com.evvalio.bean.UserBean;
import com.evvalio.net.URLManage;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.SPUtils;
import com.evvalio.utils.T;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MineA extends Activity implements View.OnClickListener {

	private RelativeLayout rl_setting, rl_news, rl_comments, rl_favorite;
	private TextView name_tv, rank_tv, point_tv;
	private ImageView icon_iv;
	/**
	 * Token read by the latest getData call, where empty means logged out. onClick relies on it,
	 * so it reflects the state as of the last resume.
	 */
	private String token;
	private TextView rank_num, point_num;
	/**
	 * Avatar URL chosen in the request callback. getData uses its own local url, not this field.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_layout);
		initView();

	}

	private void initView() {
		name_tv = (TextView) findViewById(R.id.name_tv);
		rank_tv = (TextView) findViewById(R.id.rank_tv);
		point_tv = (TextView) findViewById(R.id.point_tv);
		rank_num = (TextView) findViewById(R.id.rank_num);
		point_num = (TextView) findViewById(R.id.point_num);
		icon_iv = (ImageView) findViewById(R.id.icon_iv);
		icon_iv.setOnClickListener(this);

		rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
		rl_setting.setOnClickListener(this);
		rl_news = (RelativeLayout) findViewById(R.id.rl_news);
		rl_news.setOnClickListener(this);
		rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
		rl_comments.setOnClickListener(this);
		rl_favorite = (RelativeLayout) findViewById(R.id.rl_favorite);
		rl_favorite.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from login, settings or the profile center re-reads
		// the saved state and refreshes the views.
		getData();// 获取数据
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		token = (String) SPUtils.get(MineA.this, "TOKEN", "");
		// This branch resets every view that the logged-in branch changes, clearing values left
		// from an earlier logged-in display.
		if (TextUtils.isEmpty(token)) {
			name_tv.setText(R.string.no_login);
			rank_tv.setText(R.string.rank);
			point_tv.setText(R.string.point);
			rank_num.setVisibility(View.GONE);
			point_num.setVisibility(View.GONE);
			icon_iv.setImageResource(R.drawable.photo_img);
		} else {
			String userId_str = (String) SPUtils.get(MineA.this, "UserId", "");
			String username = (String) SPUtils.get(MineA.this, "userName", "");
			String url = (String) SPUtils.get(MineA.this, "headimgurl", "");
			// A stored path without "http" is treated as relative and gets the resource host
			// prefix. Any value containing "http" is used unchanged, an empty one shows the default.
			if (!TextUtils.isEmpty(url)&&!url.contains("http://resource.app-host.example")&&!url.contains("http")){
			  url = "http://resource.app-host.example" + url;
			}
			// The cached name and avatar appear at once. The request below may replace the avatar
			// when it answers.
			name_tv.setText(username);
			rank_num.setVisibility(View.VISIBLE);
			point_num.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(url)) {
				ImageManagerUtils.imageLoader.displayImage(url, icon_iv,BitmapUtils.getDisplayImageOptions(R.drawable.photo_img));
			} else {
				icon_iv.setImageResource(R.drawable.photo_img);
			}

			// Requires UserId to be saved as a decimal string whenever a token exists. An empty or
			// non-numeric value makes Integer.valueOf throw NumberFormatException before any
			// request is sent.
			int userId = Integer.valueOf(userId_str);
			postRequest(userId);

		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_iv:
			// Each protected entry sends a logged-out user to LoginActivity instead of its own
			// screen.
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(MineA.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MineA.this, MineCenterA.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_news:
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(MineA.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MineA.this, MyDynamicsA.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_comments:
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(MineA.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MineA.this, MyCommentA.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_favorite:
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(MineA.this, LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MineA.this, MyFavoriteA.class);
				startActivity(intent);
			}
			break;
		// Settings opens with or without a token.
		case R.id.rl_setting:
			Intent intent = new Intent(MineA.this, SettingSubA.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 用户信息请求
	 */
	private void postRequest(int userId) {
		URLManage.userInfoReq(userId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println("=Mine=Request=>" + responseBody.toString());
				Gson gson = new Gson();
				// Gson maps the raw body onto UserBean. A null result, as for an empty body,
				// leaves the views as getData set them.
				UserBean res = gson.fromJson(responseBody, UserBean.class);
				if (res != null) {
					rank_num.setText(res.getUserLevel() + "");
					point_num.setText(res.getUserScore() + "");
					// With the stored wxflag marker, the avatar URL saved earlier is kept.
					// Otherwise the server's small image path is joined to the resource host and
					// saved as headimgurl, which later resumes then use unchanged because it
					// contains http.
					if (SPUtils.get(MineA.this, "wxflag", "").toString().equals("wxflag")) {
						url = SPUtils.get(MineA.this, "headimgurl", "").toString();
					} else {
						url = "http://resource.app-host.example" + res.getSmallImgUrl();
						SPUtils.put(MineA.this, "headimgurl", url);
					}
					
					T.showDevelop(MineA.this, "url==>" + url, Toast.LENGTH_LONG);
					if (!TextUtils.isEmpty(url)) {
						ImageManagerUtils.imageLoader.displayImage(url, icon_iv,BitmapUtils.getDisplayImageOptions(R.drawable.photo_img));
					} else {
						icon_iv.setImageResource(R.drawable.photo_img);
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable e, JSONObject errorResponse) {
				// On failure only a toast appears; rank and points stay visible with whatever text
				// they already held.
				super.onFailure(statusCode, headers, e, errorResponse);
				Toast.makeText(MineA.this, R.string.net_req_failed,
						Toast.LENGTH_SHORT).show();
			}
		});

	}

}

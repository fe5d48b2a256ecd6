/*
 * Shows the saved profile of the signed-in user and links to the binding screen. onCreate only
 * finds the views and wires the back and bind buttons. onResume fills them from SPUtils each time
 * the screen comes back, with "" as the default so a missing key shows an empty field. The head
 * image is loaded asynchronously by the shared image loader, with photo_img passed as its display
 * option.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.ar.R;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.SPUtils;

/**
 * Personal center: shows the saved user's head image, account, nickname and phone, and opens the
 * phone and password binding screen.
 */
public class MineCenterA extends Activity implements View.OnClickListener {
	private ImageView iv_back, user_icon;
	private TextView tv_title, user_name, nick_name, cellphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_center);
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.mine_center);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		user_icon = (ImageView) findViewById(R.id.user_icon);
		user_name = (TextView) findViewById(R.id.user_name);
		nick_name = (TextView) findViewById(R.id.nick_name);
		cellphone = (TextView) findViewById(R.id.cellphone);
		// The bind row and the back arrow share this activity's onClick, which tells them apart by
		// view id.
		findViewById(R.id.bind_phone_pwd).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so an account bound in BindPhonePwdActivity shows on return.
		String url = (String) SPUtils.get(this, "headimgurl", "");
		ImageManagerUtils.imageLoader.displayImage(url, user_icon,
				BitmapUtils.getDisplayImageOptions(R.drawable.photo_img));
		user_name.setText((String) SPUtils.get(this, "userAccount", ""));
		nick_name.setText((String) SPUtils.get(this, "userName", ""));
		cellphone.setText((String) SPUtils.get(this, "userMobile", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_phone_pwd:
			// This screen is not finished here, so returning from the bind screen runs onResume
			// again.
			Intent intent = new Intent(MineCenterA.this, BindPhonePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
	}
}

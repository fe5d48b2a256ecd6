/*
 * Shows one goods item's detail from data carried by the launching Intent. onCreate binds the
 * views and reads the serializable GoodsDetailBean for the brand name and description. It reads
 * the separate price, url and tag extras, fills the text fields and loads the picture, falling
 * back to the placeholder drawable. GoodsDetail2A is the sender that puts these extras.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.GoodsDetailBean;
import com.evvalio.utils.BitmapUtils;
import com.evvalio.utils.ImageManagerUtils;
import com.evvalio.utils.T;

/**
 * 商品详情goodsdetail
 */
public class GoodsDetailSubA extends Activity {
	private ImageView goods_detail;
	private ImageView back_iv;
	private TextView title_tv, name_tv, goods_title, goods_describe,
			goods_price, goods_price_tv, goods_code_tv, category_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goodsdetail);
		back_iv = (ImageView) findViewById(R.id.back);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.WHITE);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		name_tv = (TextView) findViewById(R.id.goods_name_tv);
		goods_title = (TextView) findViewById(R.id.goods_title);
		goods_describe = (TextView) findViewById(R.id.goods_describe);
		goods_price = (TextView) findViewById(R.id.goods_price);
		goods_code_tv = (TextView) findViewById(R.id.goods_code_tv);
		category_tv = (TextView) findViewById(R.id.category_tv);
		goods_price_tv = (TextView) findViewById(R.id.goods_price_tv);
		goods_detail = (ImageView) findViewById(R.id.goods_detail);

		back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		// Read as Serializable, so it must match how the sender stored it; brandName and brandDesc
		// are then read straight from the bean's fields.
		GoodsDetailBean detailBean = (GoodsDetailBean) intent
				.getSerializableExtra("detailBean");

		title_tv.setText(R.string.goods_detail);
		goods_title.setText(detailBean.brandName);
		goods_describe.setText(detailBean.brandDesc);
		// 获取详细信息商品
		double price = intent.getExtras().getDouble("price");
		String color = intent.getExtras().getString("color");
		String url = intent.getExtras().getString("url");
		String tag = intent.getExtras().getString("tag");

		// Plain double concatenation, so a price of 12 shows as ¥12.0 and 12.5 as ¥12.5.
		goods_price.setText("¥" + price);
		category_tv.setText(tag);
		// The extra holds a path relative to the resource host. TextUtils.isEmpty covers both null
		// and empty, and either case shows the pic_no placeholder without a network load.
		if (!TextUtils.isEmpty(url)) {
			url = "http://resource.example" + url;
			ImageManagerUtils.imageLoader.displayImage(url, goods_detail,
					BitmapUtils.getDisplayImageOptions(R.drawable.pic_no));
		} else {
			goods_detail.setImageResource(R.drawable.pic_no);
		}
	}

	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}
}

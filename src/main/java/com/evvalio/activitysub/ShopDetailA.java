/*
 * Shows a shop's page in a WebView, with the "shopId" extra appended as the id query parameter.
 * JavaScript is enabled, the client keeps every followed link inside the WebView, and the back
 * arrow closes the activity.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.ar.R;

/**
 * The shop page of a brand, opened by BrandListAdapter with the extra "shopId".
 */
public class ShopDetailA extends Activity {
	private WebView webview;
	private TextView tv_title;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shopdetail);

		webview = (WebView) findViewById(R.id.webview);
		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);
		// Null if the extra is missing; string concatenation then puts the text "null" in the
		// query.
		String shopId = getIntent().getStringExtra("shopId");
		webview.setWebViewClient(new WebViewClient() {

			// Links open inside the WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the load is handled here, since loadUrl above
				// has already started it.
				return true;
			}
		});
		webview.loadUrl("http://app.example/api/app/shop/queryShopById.json?id=" + shopId);

		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.shop_detail);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

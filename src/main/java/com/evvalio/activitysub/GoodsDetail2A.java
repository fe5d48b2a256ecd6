/*
 * Shows a goods page in a WebView and hands goods data chosen on that page to GoodsDetailSubA.
 * onCreate builds the query URL from the int extra "userId". When the brand check matches, it
 * instead sends a fixed store URL to the external browser and closes. Page JavaScript calls
 * InJavaScript.runOnAndroidJavaScript with a JSON string. The shared handler moves that work onto
 * the main thread, where the JSON becomes a GoodsDetailBean whose brand goods fields travel on as
 * extras.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.bean.GoodsDetailBean;
import com.evvalio.utils.T;
import com.google.gson.Gson;

public class GoodsDetail2A extends Activity {
	private WebView webview;
	private TextView tv_title;
	private ImageView iv_back;
	/**
	 * Created with the activity on the main thread, so its posts run there; JavaScript bridge
	 * calls arrive on another thread and reach the UI only through it.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		webview = (WebView) findViewById(R.id.webview);
		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);
		// Registered before loadUrl so the page's scripts can find the object under the name
		// InJavaScript.
		webview.addJavascriptInterface(new InJavaScript(), "InJavaScript");
		// 获取商品id
		int userid = getIntent().getExtras().getInt("userId");
		String brand = getIntent().getExtras().getString("brandName");
		T.showDevelop(this, "userid=>"+userid, Toast.LENGTH_LONG);
		String url = "http://app.example/api/app/goods/queryGoodsById.json?id="+userid;
		
		// 判断是不是梦多多
		if(!"梦多多".contains(brand)){
			// The test asks whether brand occurs inside the fixed literal, not the reverse. Only
			// the non-matching case installs this client, which keeps link clicks inside this
			// WebView by loading them here and returning true.
			webview.setWebViewClient(new WebViewClient() {
				
				// 重写shouldOverrideUrlLoading方法，使在webView中加载网页
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					view.loadUrl(url);
					return true;
				}
				
				
			});
		}else{
			url = "https://store.example";
			// 商城页交给浏览器打开，本页关闭
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			// finish only schedules the close, so the lines below still run and the WebView also
			// loads the store URL before the page goes away.
			finish();
		}
		webview.loadUrl(url);
		
		// 设置标题
		tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(R.string.goods_detail);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// 设置返回按钮
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}



	@Override
	public void onBackPressed() {
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
		super.onBackPressed();
	}

	/**
	 * 绑定java 和 js的方法
	 */
	final class InJavaScript {
		@JavascriptInterface
		public void runOnAndroidJavaScript(final String data) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					T.show(GoodsDetail2A.this, "userid=>"+"????", Toast.LENGTH_LONG);
					// 页面传来的商品数据（GoodsDetailBean的json）
					GoodsDetailBean detailBean = new Gson().fromJson(data, GoodsDetailBean.class);
					GoodsDetailBean.BrandGoods goods = detailBean.getBrandGoods();
					Intent intent = new Intent(GoodsDetail2A.this, GoodsDetailSubA.class);
					intent.putExtra("detailBean", detailBean);
					intent.putExtra("price", goods.getPrice());
					intent.putExtra("color", goods.getColor());
					intent.putExtra("url", goods.getGoodsPic());
					intent.putExtra("tag", goods.getTag());
					startActivity(intent);
				}
			});
		}
	}
}

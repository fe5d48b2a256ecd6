/*
 * Shows a static about page inside an embedded WebView under the layout's own title bar. Both the
 * back icon and the system back key close the screen.
 */
package com.evvalio.activitysub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.ar.R;
import com.evvalio.utils.T;

public class AboutA extends Activity {
	private WebView webview;
	private ImageView iv_back;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after the
		// content is set throws. The layout's title strip then stands in for the system one.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.about);  
        webview = (WebView) findViewById(R.id.webview);  
        // The page loads from the network inside the WebView. No WebViewClient is set here, so
        // link clicks follow the WebView's default handling.
        webview.loadUrl("http://app.company.example/service/app/about.html");
        tv_title=(TextView) findViewById(R.id.title);
        tv_title.setText(R.string.about_us);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        iv_back=(ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override  
    public void onBackPressed() {  
		// Calls T.showDevelop first, then lets the default back handling finish the activity.
		T.showDevelop(this, "back", Toast.LENGTH_LONG);
         super.onBackPressed();  
     }
}

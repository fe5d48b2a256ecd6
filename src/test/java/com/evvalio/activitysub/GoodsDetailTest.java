/*
 * Checks GoodsDetail2A, which shows a goods page from the server in a WebView and passes the goods
 * the page picks to GoodsDetailSubA through a JavaScript bridge. Robolectric's WebView runs no
 * script. So the tests fetch the page's HTML themselves and extract the JSON the 详情 link would
 * pass. They then call the bridge method directly and launch the resulting activity with
 * TestSupport.next.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.next;
import static com.evvalio.TestSupport.start;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evvalio.ar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	private Context app;

	@Before
	public void setUp() {
		backend();
		// Context used to build the intents in goods.
		app = RuntimeEnvironment.getApplication();
	}

	/** The goods page of the given id is loaded from the server; the brand 梦多多 opens its store in the browser and closes the screen. */
	@Test
	public void goodsPageLoadsItsGoods() throws Exception {
		// The id rides in the userId extra and ends up in the query URL checked below.
		GoodsDetail2A page = start(GoodsDetail2A.class, goods(2, "衣尚"));
		assertFalse(page.isFinishing());
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://app.example/api/app/goods/queryGoodsById.json?id=2", url);
		// The page is fetched straight from this JVM, because the shadow WebView only records the
		// URL.
		assertTrue(read(url).contains("纯棉T恤"));

		// For this brand name the screen opens the browser and finishes itself instead of showing
		// a page.
		GoodsDetail2A store = start(GoodsDetail2A.class, goods(10, "梦多多"));
		assertTrue(store.isFinishing());
		Intent browser = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://store.example", browser.getDataString());
	}

	/** The page's 详情 calls the bridge the goods page registered with the page's goods: the goods screen shows it. */
	@Test
	public void goodsPageOpensTheGoodsDetail() throws Exception {
		GoodsDetail2A page = start(GoodsDetail2A.class, goods(2, "衣尚"));
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
		GoodsDetail2A.InJavaScript bridge = (GoodsDetail2A.InJavaScript) web.getJavascriptInterface("InJavaScript");
		// The method must carry @JavascriptInterface, or a real WebView would not expose it to the
		// page's script.
		assertTrue(bridge.getClass().getMethod("runOnAndroidJavaScript", String.class).isAnnotationPresent(JavascriptInterface.class));
		String html = read(web.getLastLoadedUrl());
		assertTrue(html.contains("onclick=\"InJavaScript.runOnAndroidJavaScript(JSON.stringify(detail))\">详情</a>"));
		// Captures the object literal assigned to detail in the page's script, the same value the
		// link stringifies. The lazy .*? stops at the first }); followed by </script>.
		Matcher json = Pattern.compile("var detail = (\\{.*?\\});</script>").matcher(html);
		assertTrue(json.find());

		Activity detail = open(page, bridge, json.group(1));
		assertEquals("衣尚", text(detail, R.id.goods_title));
		assertEquals("都市女装品牌", text(detail, R.id.goods_describe));
		assertEquals("¥79.0", text(detail, R.id.goods_price));
		assertEquals("热卖", text(detail, R.id.category_tv));
		ImageView pic = (ImageView) detail.findViewById(R.id.goods_detail);
		// The picture loads asynchronously, so the wait is for a decoded bitmap to replace the
		// initial drawable.
		assertTrue(idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable));

		// a goods without a picture: the placeholder
		ImageView none = (ImageView) open(page, bridge, json.group(1).replace("\"goodsPic\"", "\"noPic\"")).findViewById(R.id.goods_detail);
		// Renaming the goodsPic key leaves the JSON without a picture field, so the screen falls
		// back to pic_no.
		assertEquals(R.drawable.pic_no, shadowOf(none.getDrawable()).getCreatedFromResId());
	}

	private static Activity open(GoodsDetail2A page, GoodsDetail2A.InJavaScript bridge, String json) {
		// Called on the test thread, as the page's script would call it. The idle then runs what
		// it posted, so next can find and launch the started activity.
		bridge.runOnAndroidJavaScript(json);
		shadowOf(Looper.getMainLooper()).idle();
		Activity detail = next(page);
		assertTrue(detail instanceof GoodsDetailSubA);
		return detail;
	}

	private static String read(String url) throws Exception {
		// A plain java.net fetch that bypasses the app and loopj.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private Intent goods(int id, String brandName) {
		// The goods id travels in the extra named userId, which is the one the screen reads.
		return new Intent(app, GoodsDetail2A.class).putExtra("userId", id).putExtra("brandName", brandName);
	}
}

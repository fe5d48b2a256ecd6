package com.evvalio.activitysub;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.start;
import static com.evvalio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evvalio.ar.R;
import com.evvalio.bean.GoodsDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	private Context app;

	@Before
	public void setUp() {
		backend();
		app = RuntimeEnvironment.getApplication();
	}

	/** The goods page of the given id is loaded from the server; the brand 梦多多 closes the screen instead. */
	@Test
	public void goodsPageLoadsItsGoods() throws Exception {
		GoodsDetail2A page = start(GoodsDetail2A.class, goods(2, "衣尚"));
		assertFalse(page.isFinishing());
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://app.example/api/app/goods/queryGoodsById.json?id=2", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("纯棉T恤"));
		}

		assertTrue(start(GoodsDetail2A.class, goods(10, "梦多多")).isFinishing());
	}

	/** The goods screen shows the bean's brand and description, the price, tag and picture of its extras. */
	@Test
	public void goodsDetailShowsTheGoods() {
		GoodsDetailSubA detail = start(GoodsDetailSubA.class, detail("/upload/goods/10.jpg"));
		assertEquals("梦多多", text(detail, R.id.goods_title));
		assertEquals("梦多多自有品牌", text(detail, R.id.goods_describe));
		assertEquals("¥68.0", text(detail, R.id.goods_price));
		assertEquals("AR", text(detail, R.id.category_tv));
		ImageView pic = (ImageView) detail.findViewById(R.id.goods_detail);
		assertTrue(idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable));

		// no picture: the placeholder
		ImageView none = (ImageView) start(GoodsDetailSubA.class, detail(null)).findViewById(R.id.goods_detail);
		assertEquals(R.drawable.pic_no, shadowOf(none.getDrawable()).getCreatedFromResId());
	}

	private Intent goods(int id, String brandName) {
		return new Intent(app, GoodsDetail2A.class).putExtra("userId", id).putExtra("brandName", brandName);
	}

	private Intent detail(String url) {
		GoodsDetailBean bean = new GoodsDetailBean();
		bean.brandName = "梦多多";
		bean.brandDesc = "梦多多自有品牌";
		return new Intent(app, GoodsDetailSubA.class).putExtra("detailBean", bean).putExtra("price", 68.0)
				.putExtra("url", url).putExtra("tag", "AR");
	}
}

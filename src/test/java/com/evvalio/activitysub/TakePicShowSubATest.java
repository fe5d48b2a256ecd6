/*
 * Checks TakePicShowSubA, the detail screen of a user's show, opened from the show tab on HomeA.
 * It reuses the helpers in RecommandSubATest: openDetail to open the screen and wait for its
 * comments, row and count to read text, and background with ON and OFF for the favourite button.
 * listOpensDetail checks that both the intent the list sends and the detail screen agree with the
 * list row. The other tests start from detail(), a fixed bean for show 2, and go through the login
 * gate, then praise, comment and favourite.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.awaitToast;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.text;
import static com.evvalio.TestSupport.type;
import static com.evvalio.activitysub.RecommandSubATest.OFF;
import static com.evvalio.activitysub.RecommandSubATest.ON;
import static com.evvalio.activitysub.RecommandSubATest.background;
import static com.evvalio.activitysub.RecommandSubATest.count;
import static com.evvalio.activitysub.RecommandSubATest.openDetail;
import static com.evvalio.activitysub.RecommandSubATest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvalio.TestSupport;
import com.evvalio.adapter.CommentItemAdapter;
import com.evvalio.activity.HomeA;
import com.evvalio.ar.R;
import com.evvalio.bean.TakePicShowDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TakePicShowSubATest {

	@Before
	public void setUp() {
		backend();
	}

	/** A tap in the show list shows that show (its place whole): author, time, description, counts, pictures, comments; share and play. */
	@Test
	public void listOpensDetail() {
		HomeA home = TestSupport.start(HomeA.class, null);
		// The show list lives behind this tab, so the tab is clicked before the list is read.
		click(home, R.id.tab_show_ll);
		ListView list = (ListView) home.findViewById(R.id.lv_show);
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View shown = list.getChildAt(0);
		// The row's review text is compared later with the detail screen's review text.
		assertTrue(row(list, 0, R.id.review).startsWith("评论 "));
		list.performItemClick(shown, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The list passes a TakePicShowDetailBean under detailBean, and the first row must be show
		// 4 with its latitude and longitude exact, since the delta is 0.
		TakePicShowDetailBean bean = (TakePicShowDetailBean) intent.getSerializableExtra("detailBean");
		assertEquals(4, bean.id);
		assertEquals(31.2304, bean.latitude, 0);
		assertEquals(121.4737, bean.longitude, 0);
		TakePicShowSubA a = open(intent);
		// Each pair gives a list row view and the detail view that must show the same text: name
		// and name, time and time, describe and tv2, review and oppose_tv.
		for (int[] ids : new int[][] { { R.id.name, R.id.name }, { R.id.time, R.id.time }, { R.id.describe, R.id.tv2 }, { R.id.review, R.id.oppose_tv } }) {
			assertEquals(row(list, 0, ids[0]), text(a, ids[1]));
		}
		ListView lv = (ListView) a.findViewById(R.id.showsub_list);
		assertEquals(Math.min(10, count(a, R.id.oppose_tv, "评论 ")), lv.getAdapter().getCount());
		// Both the show picture and the author's head image load asynchronously, so each is polled
		// for a BitmapDrawable.
		for (int id : new int[] { R.id.iv, R.id.head }) {
			ImageView pic = (ImageView) a.findViewById(id);
			assertTrue(idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable));
		}
		click(a, R.id.show_play);
		// Play is not offered for shows, so only the lookforward toast appears.
		awaitToast(R.string.lookforward);
		click(a, R.id.show_share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		String url = bean.bigImgUrl;
		// The shared text is the row's description, a space, and the full picture address built
		// from the bean's bigImgUrl.
		assertEquals(row(list, 0, R.id.describe) + " http://resource.photoapp.example" + url,
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Logged out, praise, writing and favourite ask for login; logged in, praise adds one and a comment heads the list. */
	@Test
	public void praiseAndComment() {
		TakePicShowSubA a = open(detail());
		// While logged out, each of these three taps starts LoginActivity.
		for (int id : new int[] { R.id.agree_tv, R.id.tv_write, R.id.show_favorite }) {
			click(a, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// Appending the new user's login value keeps the comment text unique.
		String said = "赞一个" + TestSupport.loginNewUser();
		click(a, R.id.agree_tv);
		// detail() carries 4 praises, so one praise must show 5.
		assertTrue(idleUntil(() -> text(a, R.id.agree_tv).equals("赞 5")));
		click(a, R.id.tv_write);
		assertEquals(View.VISIBLE, a.findViewById(R.id.write_comment).getVisibility());
		click(a, R.id.show_send);
		awaitToast(R.string.text_notnull);
		type(a, R.id.show_et, said);
		click(a, R.id.show_send);
		// The count is read straight after the send, while the new row is polled for below.
		assertEquals("评论 1", text(a, R.id.oppose_tv));
		ListView lv = (ListView) a.findViewById(R.id.showsub_list);
		// The poll needs both a CommentItemAdapter and the new comment at row 0.
		assertTrue(idleUntil(() -> lv.getAdapter() instanceof CommentItemAdapter && said.equals(row(lv, 0, R.id.comment))));
	}

	/** The favourite turns on and off, and reopening shows the saved state. */
	@Test
	public void favouriteRestored() {
		TestSupport.loginNewUser();
		TakePicShowSubA a = open(detail());
		click(a, R.id.show_favorite);
		// The background turns ON only after the server answers, hence the poll.
		assertTrue(idleUntil(() -> background(a, R.id.show_favorite) == ON));
		TakePicShowSubA b = open(detail());
		assertTrue(idleUntil(() -> background(b, R.id.show_favorite) == ON));
		click(b, R.id.show_favorite);
		assertTrue(idleUntil(() -> background(b, R.id.show_favorite) == OFF));
		// A third screen, opened after the unsave, must show OFF as soon as openDetail returns.
		assertEquals(OFF, background(open(detail()), R.id.show_favorite));
	}

	/** The detail screen's own start: show 2 (小红's) as the list hands it over. */
	private static Intent detail() {
		// Show 2 carries 4 praises, which the praise test counts from, and every other field keeps
		// its default.
		TakePicShowDetailBean bean = new TakePicShowDetailBean();
		bean.id = 2;
		bean.userName = "小红";
		bean.creationDate = "2016-06-12 11:05:00";
		bean.userShowDesc = "新买的连衣裙";
		bean.userShowPraiseNum = 4;
		bean.bigImgUrl = "/upload/show/2.jpg";
		return new Intent(RuntimeEnvironment.getApplication(), TakePicShowSubA.class).putExtra("detailBean", bean);
	}

	private static TakePicShowSubA open(Intent intent) {
		return openDetail(TakePicShowSubA.class, intent, R.id.showsub_list);
	}
}

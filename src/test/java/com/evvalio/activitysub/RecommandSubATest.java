/*
 * Checks RecommandSubA, the detail screen of a recommended AR item: opening it from the home list,
 * praise, comments, the favourite, the login gate, play and share. Most tests build the start
 * intent directly with detail(id), which puts a RecommendDetailBean under detailBean, and then
 * open it through openDetail. TakePicShowSubATest also uses the static helpers openDetail, count,
 * row and background and the ON and OFF constants, so a change to them affects both classes. Tests
 * that need a login create a new user, so that no earlier praise, comment or favourite changes the
 * expected states.
 */
package com.evvalio.activitysub;

import static com.evvalio.TestSupport.awaitToast;
import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.idleUntil;
import static com.evvalio.TestSupport.text;
import static com.evvalio.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasarex.sdk.unity.HiARPlayerActivity;
import com.evvalio.TestSupport;
import com.evvalio.activity.HomeA;
import com.evvalio.ar.R;
import com.evvalio.bean.RecommendDetailBean;
import com.renrinor.utils.unity.SDKUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecommandSubATest {

	/**
	 * These are the favourite button's background resources: ON when the item is saved and OFF
	 * when it is not, compared against what background() returns.
	 */
	static final int ON = R.drawable.btn_concern_pre, OFF = R.drawable.btn_concern;

	@Before
	public void setUp() {
		backend();
	}

	/** A tap in the recommend list shows that item: name, description, counts, picture, comments. */
	@Test
	public void listOpensDetail() {
		HomeA home = TestSupport.start(HomeA.class, null);
		ListView list = (ListView) home.findViewById(R.id.recommend_list);
		// The test waits for at least two rows because it taps the second.
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Position 1 and id 1 hand the second row to the list's item-click listener, and the
		// resulting intent is then opened directly.
		list.performItemClick(list.getChildAt(1), 1, 1);
		RecommandSubA a = open(shadowOf(home).getNextStartedActivity());
		assertEquals("连衣裙AR试穿", text(a, R.id.tv));
		assertEquals("对准衣尚的夏季海报，即可看到连衣裙的上身效果。", text(a, R.id.tv2).trim());
		assertTrue(text(a, R.id.agree_tv).matches("赞 \\d+"));
		// count parses the number after the review prefix, and the comment list holds at most ten:
		// with 14 reviews it shows 10, with 3 it shows 3.
		int reviews = count(a, R.id.oppose_tv, "评论 ");
		ListView lv = (ListView) a.findViewById(R.id.comment_list);
		assertEquals(Math.min(10, reviews), lv.getAdapter().getCount());
		for (int id : new int[] { R.id.name, R.id.time, R.id.comment }) {
			assertTrue(row(lv, 0, id).length() > 0);
		}
		ImageView pic = (ImageView) a.findViewById(R.id.iv);
		// The picture arrives asynchronously, and a BitmapDrawable shows that it has been set.
		assertTrue(idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable));
	}

	/** Praise adds one; a second praise says praise_already; a praise the server refuses says err. */
	@Test
	public void praise() {
		TestSupport.loginNewUser();
		// detail(1) carries 12 praises, so a new user's first praise must show 13.
		RecommandSubA a = open(detail(1));
		click(a, R.id.agree_tv);
		assertTrue(idleUntil(() -> text(a, R.id.agree_tv).equals("赞 13")));
		// This opens a fresh screen for the same item, where the server already holds this user's
		// praise.
		click(open(detail(1)), R.id.agree_tv);
		awaitToast(R.string.praise_already);
		// No item 9999 exists on the server, so the praise is refused.
		click(open(detail(9999)), R.id.agree_tv);
		awaitToast(R.string.err);
	}

	/** An empty comment is refused; a sent one heads the list, the count grows and the server keeps it. */
	@Test
	public void writeComment() {
		// Appending the value returned by loginNewUser makes the comment text unique, so the
		// reload below finds this exact comment.
		String said = "好玩" + TestSupport.loginNewUser();
		RecommandSubA a = open(detail(3));
		click(a, R.id.tv_write);
		assertEquals(View.VISIBLE, a.findViewById(R.id.re_write_comment).getVisibility());
		click(a, R.id.send);
		awaitToast(R.string.text_notnull);
		type(a, R.id.et, said);
		click(a, R.id.send);
		// The count is read straight after the send with no wait, while the row itself is polled
		// for below.
		assertEquals("评论 1", text(a, R.id.oppose_tv));
		ListView lv = (ListView) a.findViewById(R.id.comment_list);
		assertTrue(idleUntil(() -> said.equals(row(lv, 0, R.id.comment))));
		// Reopening loads the comments from the server again, which proves the server kept the
		// comment.
		ListView again = (ListView) open(detail(3)).findViewById(R.id.comment_list);
		assertEquals(said, row(again, 0, R.id.comment));
	}

	/** The favourite turns on and off, and reopening shows the saved state. */
	@Test
	public void favourite() {
		TestSupport.loginNewUser();
		RecommandSubA a = open(detail(4));
		assertEquals(OFF, background(a, R.id.favorite));
		click(a, R.id.favorite);
		// The test polls because the background flips only after the server answers.
		assertTrue(idleUntil(() -> background(a, R.id.favorite) == ON));
		RecommandSubA b = open(detail(4));
		assertTrue(idleUntil(() -> background(b, R.id.favorite) == ON));
		click(b, R.id.favorite);
		assertTrue(idleUntil(() -> background(b, R.id.favorite) == OFF));
		// After the unsave, a third screen shows OFF as soon as openDetail returns, without
		// polling.
		assertEquals(OFF, background(open(detail(4)), R.id.favorite));
	}

	/** Logged out, writing, favourite and play ask for login; logged in, play opens the player with the item's url; share opens the share sheet. */
	@Test
	public void loginPromptsPlayAndShare() {
		RecommandSubA a = open(detail(2));
		// While logged out, each of these three taps starts LoginActivity instead of acting.
		for (int id : new int[] { R.id.tv_write, R.id.favorite, R.id.play }) {
			click(a, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		TestSupport.loginNewUser();
		// With unityPlay set to "0", play must start HiARPlayerActivity and store the item's
		// Android play URL under unityPlay.
		SDKUtil.setUnityPlay("0");
		click(a, R.id.play);
		assertEquals(HiARPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://assets.example/ar/2.assetbundle", SDKUtil.getUnityParameter("unityPlay"));
		click(a, R.id.share);
		// Share wraps a send intent in a chooser, and its text is arDesc with its HTML tags kept,
		// a space, and the full picture address built from bigImgUrl.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("<p>第2项</p> http://resource.example/upload/ar/2_big.jpg", shared);
	}

	/** The detail screen's own start: an item as the list hands it over, with the seed's counts for item 1 and none else. */
	private static Intent detail(int id) {
		// Only item 1 carries a praise count, 12, and the other ids start at zero, which the
		// praise and comment counts above rely on.
		RecommendDetailBean bean = new RecommendDetailBean();
		bean.id = id;
		bean.arName = "第" + id + "项";
		bean.arDesc = "<p>第" + id + "项</p>";
		bean.arNiceNum = id == 1 ? 12 : 0;
		bean.bigImgUrl = "/upload/ar/" + id + "_big.jpg";
		bean.arPlayUrlAndroid = "http://assets.example/ar/" + id + ".assetbundle";
		return new Intent(RuntimeEnvironment.getApplication(), RecommandSubA.class).putExtra("detailBean", bean);
	}

	private static RecommandSubA open(Intent intent) {
		return openDetail(RecommandSubA.class, intent, R.id.comment_list);
	}

	/** Opens a detail screen, waits for its comments (in the list of that id) and lets its favourite check run. */
	static <T extends Activity> T openDetail(Class<T> type, Intent intent, int commentList) {
		// The adapter check waits for the comments to load, and the one-second idle after it is
		// what lets callers read the favourite background straight away.
		T a = TestSupport.start(type, intent);
		ListView lv = (ListView) a.findViewById(commentList);
		assertTrue(idleUntil(() -> lv.getAdapter() != null));
		TestSupport.idleFor(1000);
		return a;
	}

	/**
	 * Asserts the prefix and then parses the rest: "评论 7" with the prefix "评论 " gives 7. Any text
	 * that is not a number after the prefix makes parseInt throw.
	 */
	static int count(Activity a, int id, String prefix) {
		String shown = text(a, id);
		assertTrue(shown, shown.startsWith(prefix));
		return Integer.parseInt(shown.substring(prefix.length()));
	}

	/**
	 * Inflates the given row afresh and returns the text of the view with that id.
	 */
	static String row(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** The drawable resource that the view shows as its background. */
	static int background(Activity a, int id) {
		// Robolectric's drawable shadow records the resource id a drawable was created from, which
		// is why it can be compared with ON and OFF.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}
}

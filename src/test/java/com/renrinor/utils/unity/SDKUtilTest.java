/*
 * Tests SDKUtil's static state, which Unity reads through getUnityParameter and reaches through
 * the underscore methods. Static fields persist from call to call, so each assertion follows from
 * the setters, flags and clicks made before it in the same test.
 */
package com.renrinor.utils.unity;

import static com.evvalio.TestSupport.backend;
import static com.evvalio.TestSupport.click;
import static com.evvalio.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drasarex.sdk.unity.HiARPlayerActivity;
import com.evvalio.activity.HomePageActivity;
import com.evvalio.ar.R;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilTest {

	private static final String AR_URL = "http://assets.example/ar/dinosaur.assetbundle";

	/** The parameters Unity asks for: fixed addresses, the AR to play when marked "play", "0" after the scan button. */
	@Test
	public void unityParameters() {
		backend();
		// These two keys answer fixed addresses.
		assertEquals("http://app.example", SDKUtil.getUnityParameter("hostUrl"));
		assertEquals("http://assets.example/android_HL.assetbundle", SDKUtil.getUnityParameter("Pulley"));

		// as the recommend detail's play button does (RecommandSubATest clicks it)
		SDKUtil.setUnityPlay("play");
		SDKUtil.setUrl(AR_URL);
		SDKUtil.isFirstLogin = true;
		// With unityPlay set to play and a url set, asking for unityPlay returns that url and
		// clears isFirstLogin.
		assertEquals(AR_URL, SDKUtil.getUnityParameter("unityPlay"));
		assertFalse(SDKUtil.isFirstLogin);

		HomePageActivity home = start(HomePageActivity.class, null);
		// Clicking the scan tab starts HiARPlayerActivity. After that, unityPlay answers 0 even
		// with isFirstLogin raised again, while arUrl still gives the url set earlier.
		click(home, R.id.tab_scan);
		assertEquals(HiARPlayerActivity.class.getName(), shadowOf((Activity) home).getNextStartedActivity().getComponent().getClassName());
		SDKUtil.isFirstLogin = true;
		assertEquals("0", SDKUtil.getUnityParameter("unityPlay"));
		assertFalse(SDKUtil.isFirstLogin);
		assertEquals(AR_URL, SDKUtil.getUnityParameter("arUrl"));
	}

	/** Unity's calls: each target id is recorded once; _ShowWndTest keeps the id and opens the home screen. */
	@Test
	public void unityCallsRecordTargetsAndOpenHome() {
		Activity unity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// The nanoTime suffix makes the id new, since the record list is static and may already
		// hold entries. For the same reason the size is compared with the count taken before the
		// calls.
		String target = "target" + System.nanoTime();
		int before = SDKUtil.getAllRecord().size();
		SDKUtil._SendTargetId(target);
		SDKUtil._SendTargetId(target);
		SDKUtil._SendTargetId(target + "b");
		// The repeated id is recorded once, so three calls add two entries.
		assertEquals(before + 2, SDKUtil.getAllRecord().size());
		assertTrue(SDKUtil.getAllRecord().containsAll(Arrays.asList(target, target + "b")));

		SDKUtil._ShowWndTest(7);
		assertEquals(7, SDKUtil.getId());
		// The home screen's start is read from the UnityPlayerNativeActivity built above.
		assertEquals(HomePageActivity.class.getName(), shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
	}
}

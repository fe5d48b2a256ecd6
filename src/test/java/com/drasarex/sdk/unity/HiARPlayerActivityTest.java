/*
 * Starts HiARPlayerActivity under Robolectric to check the statics and crash handler it sets, and
 * the crash log that handler writes. Each crash runs on its own thread, and the test waits until
 * the handler has ended the process before throwing the next one, so the log entries appear in
 * throw order. keep and restore save and put back the default uncaught-exception handler and the
 * time zone. The activity and the crash test replace both, and without this they would carry over
 * into later tests in the same JVM.
 */
package com.drasarex.sdk.unity;

import static com.evvalio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.drasarex.sdk.exception.HSUncaughtException;
import com.drasarex.sdk.utils.FileUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HiARPlayerActivityTest {

	private Thread.UncaughtExceptionHandler handler;
	private TimeZone zone;

	@Before
	public void keep() {
		handler = Thread.getDefaultUncaughtExceptionHandler();
		zone = TimeZone.getDefault();
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
		TimeZone.setDefault(zone);
	}

	/** Unity starts the player: it becomes Unity's activity, sets the statics, installs the crash handler, tracks pause. */
	@Test
	public void playerStartsAndTracksPause() {
		// setup runs create, start, postCreate, resume and visible.
		ActivityController<HiARPlayerActivity> controller = Robolectric.buildActivity(HiARPlayerActivity.class).setup();
		HiARPlayerActivity player = controller.get();
		assertSame(player, UnityPlayer.currentActivity);
		assertSame(player, HiARPlayerActivity.hiarPlayer);
		assertEquals(player.getExternalCacheDir().getPath(), HiARPlayerActivity.cacheDirPath);
		assertSame(HSUncaughtException.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		controller.pause();
		assertTrue(HiARPlayerActivity.pause);
		controller.resume();
		assertFalse(HiARPlayerActivity.pause);
	}

	/** Crashes naming "hiar" are appended to one JSON array with the 24-hour time; others are not written. */
	@Test
	public void crashLogKeepsHiarCrashes() throws Exception {
		// an afternoon zone, where a 12-hour clock would write another hour
		int offset = -12;
		// The post-increment sets the zone and then moves one hour east. For example, at 20:00 UTC
		// the loop stops at UTC-7 (13:00 local); if UTC-12 is already 13:00 or later, it stops at
		// once.
		do {
			TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset++)));
		} while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13);
		HiARPlayerActivity player = Robolectric.buildActivity(HiARPlayerActivity.class).setup().get();
		crash(new IllegalStateException("hiar engine lost"));
		// No "hiar" in this message, so it is not written and the log holds two entries.
		crash(new IllegalStateException("network down"));
		crash(new RuntimeException("hiar camera gone"));
		String hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
		JSONArray log = new JSONArray(FileUtil.readSdcardFile(new File(player.getExternalCacheDir(), "crashLog.txt").getPath()));
		assertEquals(2, log.length());
		JSONObject first = log.getJSONObject(0);
		assertEquals("java.lang.IllegalStateException: hiar engine lost", first.getString("errorName"));
		// The exception is built in this test method, so its stack trace names this class.
		assertTrue(first.getString("errorContent").contains(HiARPlayerActivityTest.class.getName()));
		assertEquals("crash", first.getString("errerType"));
		// The hour is taken after the crashes; the first 13 characters have the form yyyy-MM-dd
		// HH.
		assertEquals(hour, first.getString("datetime").substring(0, 13));
		assertEquals("java.lang.RuntimeException: hiar camera gone", log.getJSONObject(1).getString("errorName"));
	}

	/** Throws on a thread of its own and waits until the handler has ended the process. */
	private static void crash(RuntimeException e) throws InterruptedException {
		// Cleared first so that wasKilled reflects only this crash.
		ShadowProcess.clearKilledProcesses();
		Thread t = new Thread() {
			@Override
			public void run() {
				throw e;
			}
		};
		// the handler's own thread inherits this and never ends (Looper.loop)
		t.setDaemon(true);
		t.start();
		assertTrue(idleUntil(() -> ShadowProcess.wasKilled(Process.myPid())));
	}
}

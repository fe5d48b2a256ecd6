/*
 * Runs SensorUtil inside a started HiARPlayerActivity with four sensors made by ShadowSensor, and
 * watches the float arrays its timer hands to ShadowNativeInterface. move sends one
 * rotation-vector event and one accelerometer event; next waits for a fresh array, and stopped
 * checks that none arrive. Because the feed runs on its own timer thread, the helpers poll and
 * sleep instead of idling a looper.
 */
package com.drasarex.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.drasarex.sdk.base.ShadowNativeInterface;
import com.drasarex.sdk.unity.HiARPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeInterface.class)
public class SensorUtilTest {

	/**
	 * sqrt(30) normalises (1, 2, 3, 4), since 1 + 4 + 9 + 16 = 30.
	 */
	private static final float Q = (float) Math.sqrt(30);

	private Thread.UncaughtExceptionHandler handler;
	private ActivityController<HiARPlayerActivity> player;
	private ShadowSensorManager sensors;
	private Sensor accelerometer, magnetic, gyroscope, rotation;

	@Before
	public void setUp() {
		ShadowNativeInterface.reset();
		handler = Thread.getDefaultUncaughtExceptionHandler();
		// The activity comes first: it installs its crash handler, which restore puts back, and
		// supplies the SensorManager the sensors are added to.
		player = Robolectric.buildActivity(HiARPlayerActivity.class).setup();
		sensors = shadowOf((SensorManager) player.get().getSystemService(Context.SENSOR_SERVICE));
		// Added in setUp, so all four are in place before each test constructs its SensorUtil.
		accelerometer = add(Sensor.TYPE_ACCELEROMETER);
		magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);
		gyroscope = add(Sensor.TYPE_GYROSCOPE);
		rotation = add(Sensor.TYPE_ROTATION_VECTOR);
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** The three sensors are listened to; the feed runs every 20 ms, stopped by pauseCarboard and by the player's pause. */
	@Test
	public void feedRunsWhileNotPaused() throws Exception {
		SensorUtil util = new SensorUtil();
		for (Sensor sensor : new Sensor[] { accelerometer, magnetic, gyroscope }) {
			assertTrue(sensors.hasListener(util, sensor));
		}
		util.startCarboard(0);
		move(0.5f, 9.7f, 1.5f);
		float[] data = next();
		assertEquals(12, data.length);
		// Acceleration sits at the end of each 4-float row: x, y and z are in data[3], data[7] and
		// data[11].
		assertArrayEquals(new float[] { 0.5f, 9.7f, 1.5f }, new float[] { data[3], data[7], data[11] }, 0);
		util.pauseCarboard();
		assertTrue(stopped());
		util.resumeCarboard();
		next();
		player.pause();
		assertTrue(stopped());
		player.resume();
		next();
		// Paused so its timer does not keep feeding arrays into the next test.
		util.pauseCarboard();
	}

	/** Started twice, then stopped: no timer feeds on and the three listeners are gone. */
	@Test
	public void stopEndsFeedAndListeners() throws Exception {
		SensorUtil util = new SensorUtil();
		util.startCarboard(0);
		// A second start must not leave a second timer running: after StopCardboard, nothing
		// arrives.
		util.startCarboard(1);
		next();
		util.StopCardboard();
		assertTrue(stopped());
		for (Sensor sensor : new Sensor[] { accelerometer, magnetic, gyroscope }) {
			assertFalse(sensors.hasListener(util, sensor));
		}
	}

	/** Orientations 0-3 put the head view's columns (in 30ths, for the rotation below) into the rows as the code does. */
	@Test
	public void orientationsMapHeadViewRows() throws Exception {
		// The rotation matrix of the unit quaternion (1, 2, 3, 4)/sqrt(30) has columns c0 (4, 28,
		// -10), c1 (-20, 10, 20) and c2 (22, 4, 20), in 30ths. Orientation 0 gives rows c0, c1; 1
		// gives c1, -c0; 2 gives -c1, c0; 3 gives -c0, -c1. The third row is always c2.
		float[][] rows = { { 4, 28, -10, -20, 10, 20 }, { -20, 10, 20, -4, -28, 10 }, { 20, -10, -20, 4, 28, -10 },
				{ -4, -28, 10, 20, -10, -20 } };
		for (int o = 0; o < 4; o++) {
			SensorUtil util = new SensorUtil();
			util.startCarboard(o);
			move(1, 2, 3);
			float[] data = next();
			util.pauseCarboard();
			// Lets the paused timer's last tick end, so it cannot land during the next instance's
			// call to next.
			Thread.sleep(50);
			float[] r = rows[o];
			assertArrayEquals("orientation " + o, new float[] { r[0] / 30, r[1] / 30, r[2] / 30, 1, r[3] / 30, r[4] / 30, r[5] / 30, 2,
					22f / 30, 4f / 30, 20f / 30, 3 }, data, 1e-5f);
		}
	}

	private Sensor add(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		sensors.addSensor(sensor);
		return sensor;
	}

	/** The device turned by the unit quaternion (1, 2, 3, 4)/sqrt(30), with this acceleration. */
	private void move(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
				.setValues(new float[] { 1 / Q, 2 / Q, 3 / Q, 4 / Q }).setTimestamp(1).build(), rotation);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, z }).setTimestamp(1).build(), accelerometer);
	}

	/** The second array handed to the native layer from now: the first one wholly made after this call. */
	private static float[] next() throws InterruptedException {
		int n = ShadowNativeInterface.sensorData.size();
		// Waits up to 100 x 10 ms, about a second; at 20 ms per tick, two arrays normally take
		// about 40 ms.
		for (int i = 0; i < 100 && ShadowNativeInterface.sensorData.size() < n + 2; i++) {
			Thread.sleep(10);
		}
		assertTrue("sensor feed runs", ShadowNativeInterface.sensorData.size() >= n + 2);
		return ShadowNativeInterface.sensorData.get(n + 1);
	}

	/** Nothing reaches the native layer for 200 ms (after a tick under way has ended). */
	private static boolean stopped() throws InterruptedException {
		// 200 ms covers ten 20 ms periods, so a timer still running would surely add an array.
		Thread.sleep(50);
		int n = ShadowNativeInterface.sensorData.size();
		Thread.sleep(200);
		return ShadowNativeInterface.sensorData.size() == n;
	}
}

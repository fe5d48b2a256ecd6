/*
 * Replaces two native entry points so that Robolectric tests can inspect camera frames and sensor
 * arrays through static lists instead of calling native code.
 */
package com.drasarex.sdk.base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what reaches the AR engine's native layer (SensorUtil calls it from its timer thread). */
@Implements(NativeInterface.class)
public class ShadowNativeInterface {

	/** One "WxH" entry per camera frame. */
	public static final List<String> frames = new CopyOnWriteArrayList<String>();
	/**
	 * The very array passed in, not a copy, so tests can assertSame on the buffer; volatile so the
	 * test thread sees the latest write.
	 */
	public static volatile byte[] lastFrame;
	/** A copy of each 12-float sensor array. */
	public static final List<float[]> sensorData = new CopyOnWriteArrayList<float[]>();

	@Implementation
	protected static boolean hiarObtainCameraImage(byte[] yuv, int width, int height) {
		lastFrame = yuv;
		frames.add(width + "x" + height);
		return true;
	}

	@Implementation
	protected static void hiarInputSensorData(float[] data) {
		// Cloned so that later writes to the passed array leave the recorded values unchanged.
		sensorData.add(data.clone());
	}

	/** Tests call it first: the lists live as long as the JVM. */
	public static void reset() {
		frames.clear();
		lastFrame = null;
		sensorData.clear();
	}
}

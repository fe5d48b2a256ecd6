package com.google.vrtoolkit.cardboard.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the Cardboard SDK's head tracker: follows the device's rotation through Android's
 * rotation-vector sensor and gives the 4x4 head-view matrix of the latest reading (identity
 * before any).
 */
public class HeadTracker implements SensorEventListener {

	private SensorManager sensorManager;
	private float[] headView = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	private HeadTracker(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public static HeadTracker createFromContext(Context context) {
		return new HeadTracker(context);
	}

	public void startTracking() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stopTracking() {
		sensorManager.unregisterListener(this);
	}

	// read from SensorUtil's timer thread
	public synchronized void getLastHeadView(float[] headView, int offset) {
		System.arraycopy(this.headView, 0, headView, offset, 16);
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(headView, event.values);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

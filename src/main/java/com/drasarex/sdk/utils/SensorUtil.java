/*
 * Feeds native code with the device pose: the sensor callbacks keep the latest accelerometer
 * reading, the head tracker supplies a 4x4 head-view matrix, and a timer task merges both into
 * sensorData before each native call. sensorDataLock is shared by the callback and the timer
 * thread around the accelerometer array. Construction needs HiARPlayerActivity.hiarPlayer to be
 * set, and StopCardboard needs StartCardboard to have run first, since it calls into the tracker.
 */
package com.drasarex.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.vrtoolkit.cardboard.sensors.HeadTracker;
import com.drasarex.sdk.base.NativeInterface;
import com.drasarex.sdk.unity.HiARPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registers its listeners on construction, then, once started, pushes a 12-float array to native
 * code every 20 ms while running. StopCardboard ends it: tracker, timer and listeners stop.
 */
public class SensorUtil implements SensorEventListener{

	/**
	 * Filled by getRotationMatrix; the tick reads only indices 0-2, 4-6 and 8-10.
	 */
	public float mHeadView[] = new float[16];
	public float mAngles[] = new float[3];

	private HeadTracker mHeadTracker = null;

	/**
	 * Three rows of four: three head-view entries, then one accelerometer axis, x, y and z in
	 * turn.
	 */
	private float[] sensorData = new float[12];
	private float[] accelerometerValues = new float[3];
	private float[] magneticFieldValues = new float[3];
	private float[] gyroValues = new float[3];
	private SensorManager sensorManager = null;
	public ReentrantLock sensorDataLock = new ReentrantLock();
	private Timer mTimer;
	private boolean isRuning = false;

	private Context mContext;

	private Sensor accelerometer;
	private Sensor magnetic;
	private Sensor gyroscope;
	public SensorUtil()
	{
		LogUtil.Logi("SensorUtil");
		mContext = HiARPlayerActivity.hiarPlayer;
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		sensorManager.registerListener(SensorUtil.this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(SensorUtil.this, magnetic,
                SensorManager.SENSOR_DELAY_UI);
		// SensorManager takes a number outside its delay constants as a requested delay in
		// microseconds, which is only a hint.
		sensorManager.registerListener(SensorUtil.this, gyroscope,
                4);
	}

	/**
	 * Tracking must start before the timer, since every tick reads the head tracker. oritation
	 * picks one of four row mappings. A timer from an earlier start is cancelled.
	 */
	public void startCarboard(final int oritation)
	{
		LogUtil.Logi("startCarboard");
		StartCardboard(mContext);
		if (mTimer != null) {
			mTimer.cancel();
		}
		// A cancelled java.util.Timer cannot take new tasks, so each start builds a fresh one.
		mTimer = new Timer();
		setTimerTask(oritation);
		isRuning = true;
	}

	/**
	 * Only the tick body stops; the timer thread keeps firing and the listeners stay registered.
	 */
	public void pauseCarboard()
	{
		isRuning = false;
	}

	public void resumeCarboard()
	{
		isRuning = true;
	}

	private void setTimerTask(final int oritation)
	{
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Both the activity-wide pause flag and this instance's isRuning must allow it, or
				// the tick does nothing.
				if (!HiARPlayerActivity.pause && isRuning) {
					getRotationMatrix();
					sensorDataLock.lock();
					// oritation 1 swaps the first two rows and negates the new second, 2 swaps and
					// negates the new first, 3 negates both; the third row and the accelerometer
					// column never change. A value outside 0-3 sends whatever sensorData last
					// held, zeros at first.
					if (oritation == 0) {
						sensorData[0] = mHeadView[0];
						sensorData[1] = mHeadView[4];
						sensorData[2] = mHeadView[8];
						sensorData[3] = accelerometerValues[0];
						sensorData[4] = mHeadView[1];
						sensorData[5] = mHeadView[5];
						sensorData[6] = mHeadView[9];
						sensorData[7] = accelerometerValues[1];
						sensorData[8] = mHeadView[2];
						sensorData[9] = mHeadView[6];
						sensorData[10] = mHeadView[10];
						sensorData[11] = accelerometerValues[2];
					}else if (oritation == 1) {
						sensorData[0] = mHeadView[1];
						sensorData[1] = mHeadView[5];
						sensorData[2] = mHeadView[9];
						sensorData[3] = accelerometerValues[0];
						sensorData[4] = -mHeadView[0];
						sensorData[5] = -mHeadView[4];
						sensorData[6] = -mHeadView[8];
						sensorData[7] = accelerometerValues[1];
						sensorData[8] = mHeadView[2];
						sensorData[9] = mHeadView[6];
						sensorData[10] = mHeadView[10];
						sensorData[11] = accelerometerValues[2];
					}else if (oritation == 2) {
						sensorData[0] = -mHeadView[1];
						sensorData[1] = -mHeadView[5];
						sensorData[2] = -mHeadView[9];
						sensorData[3] = accelerometerValues[0];
						sensorData[4] = mHeadView[0];
						sensorData[5] = mHeadView[4];
						sensorData[6] = mHeadView[8];
						sensorData[7] = accelerometerValues[1];
						sensorData[8] = mHeadView[2];
						sensorData[9] = mHeadView[6];
						sensorData[10] = mHeadView[10];
						sensorData[11] = accelerometerValues[2];
					}else if (oritation == 3) {
						sensorData[0] = -mHeadView[0];
						sensorData[1] = -mHeadView[4];
						sensorData[2] = -mHeadView[8];
						sensorData[3] = accelerometerValues[0];
						sensorData[4] = -mHeadView[1];
						sensorData[5] = -mHeadView[5];
						sensorData[6] = -mHeadView[9];
						sensorData[7] = accelerometerValues[1];
						sensorData[8] = mHeadView[2];
						sensorData[9] = mHeadView[6];
						sensorData[10] = mHeadView[10];
						sensorData[11] = accelerometerValues[2];
					}
					
					LogUtil.Logi("oritation: " + oritation + String.format(" %f %f %f %f", sensorData[0], sensorData[1], sensorData[2], sensorData[3]));
					LogUtil.Logi("oritation: " + oritation + String.format(" %f %f %f %f", sensorData[4], sensorData[5], sensorData[6], sensorData[7]));
					LogUtil.Logi("oritation: " + oritation + String.format(" %f %f %f %f", sensorData[8], sensorData[9], sensorData[10], sensorData[11]));
					LogUtil.Logi("-------------------------------------");
					// Released before the native call, so onSensorChanged is not held up by the
					// native call.
					sensorDataLock.unlock();
					NativeInterface.hiarInputSensorData(sensorData);
				}
			}
		}, 20, 20);
	}

	public void StartCardboard(Context cont) {
		mHeadTracker = HeadTracker.createFromContext(cont);
		mHeadTracker.startTracking();
	}

	/**
	 * Listeners are registered only in the constructor, so after this the instance gets no more
	 * sensor events.
	 */
	public void StopCardboard() {
		mHeadTracker.stopTracking();
		if (mTimer != null) {
			mTimer.cancel();
		}
		sensorManager.unregisterListener(this);
	}

	public void getRotationMatrix() {
		mHeadTracker.getLastHeadView(mHeadView, 0);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			sensorDataLock.lock();
			// Keeps the event's own values array, not a copy; the lock keeps the reference steady
			// while a tick reads its three entries.
			accelerometerValues = event.values;
			sensorDataLock.unlock();
		}
        
        if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) 
        	magneticFieldValues = event.values;
        
        if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE) 
        	gyroValues = event.values;
	}
}

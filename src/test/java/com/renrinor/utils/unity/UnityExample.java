/*
 * Walks HiARPlayerActivity, CameraDevice, SensorUtil and HiARMediaPlayer through the calls Unity
 * makes. Robolectric shadows provide the camera, sensors, media player and log, and the
 * class-level ShadowNativeInterface records what reaches the native layer. Most results are
 * printed rather than asserted. Only the frame count and the presence of a Unity log line must
 * hold.
 */
package com.renrinor.utils.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.drasarex.sdk.base.ShadowNativeInterface;
import com.drasarex.sdk.unity.CameraDevice;
import com.drasarex.sdk.unity.HiARMediaPlayer;
import com.drasarex.sdk.unity.HiARPlayerActivity;
import com.drasarex.sdk.utils.SensorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * The example of the AR glue: does Unity's part and no more, printing what reaches the native layer
 * and the Unity stand-in. Run: mvn test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeInterface.class)
public class UnityExample {

	@Test
	public void unityDrivesTheGlue() throws Exception {
		// Clears the shadow's recorded lists first, so the counts printed and asserted below
		// belong to this test alone.
		ShadowNativeInterface.reset();
		// Unity's player activity starts; Unity asks for its parameters
		HiARPlayerActivity player = Robolectric.buildActivity(HiARPlayerActivity.class).setup().get();
		for (String key : new String[] { "hostUrl", "Pulley", "unityPlay" }) {
			System.out.println("SDKUtil " + key + " = " + SDKUtil.getUnityParameter(key));
		}

		// the back camera (offering 1280x720) is opened and delivers three frames
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Camera back = Camera.open(0);
		ShadowCamera.ShadowParameters sizes = Shadow.extract(back.getParameters());
		sizes.addSupportedPreviewSize(1280, 720);
		back.release();
		CameraDevice camera = new CameraDevice();
		camera.open(0);
		camera.startPreview(0);
		// CameraDevice keeps its Camera in the private field mCamera. That camera's shadow can
		// replay preview callbacks.
		ShadowCamera device = shadowOf((Camera) ReflectionHelpers.getField(camera, "mCamera"));
		// Each frame is handed back in one of the buffers CameraDevice added, so at least three
		// must have been added.
		for (int i = 0; i < 3; i++) {
			device.invokePreviewCallback(device.getAddedCallbackBuffers().get(i));
		}

		// the sensor feed runs for 100 ms while the device is turned 90 degrees about z
		ShadowSensorManager sensors = shadowOf((SensorManager) player.getSystemService(Context.SENSOR_SERVICE));
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(rotation);
		sensors.addSensor(accelerometer);
		SensorUtil feed = new SensorUtil();
		feed.startCarboard(0);
		// The rotation vector holds x, y, z and w of a quaternion. sin 45° and cos 45° are both
		// 0.7071068, and putting them on z and w gives a 90° turn about z. The accelerometer then
		// reports 9.8 along y.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
				.setValues(new float[] { 0, 0, 0.7071068f, 0.7071068f }).setTimestamp(1).build(), rotation);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, 9.8f, 0 }).setTimestamp(1).build(), accelerometer);
		// Sleeps the test thread for 100 ms before pausing; the main looper is not advanced here.
		Thread.sleep(100);
		feed.pauseCarboard();

		// a half-second video plays to its end and is stopped
		String video = "http://assets.example/ar/dinosaur.mp4";
		// MediaInfo(500, 0) registers a 500 ms duration with no preparation delay. idle()
		// therefore completes prepareAsync, and one second of looper time then runs playback past
		// its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(500, 0));
		HiARMediaPlayer media = new HiARMediaPlayer();
		media.setDataSource(video);
		media.prepareAsync();
		shadowOf(Looper.getMainLooper()).idle();
		media.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		media.stopVideo();
		shadowOf(Looper.getMainLooper()).idle();

		// The camera is closed last, after the media part, and before the recorded counts are
		// read.
		camera.closeCamera();

		System.out.println("Native layer: " + ShadowNativeInterface.frames.size() + " camera frames " + ShadowNativeInterface.frames);
		int n = ShadowNativeInterface.sensorData.size();
		System.out.println("Native layer: " + n + " sensor arrays, the last " + Arrays.toString(ShadowNativeInterface.sensorData.get(n - 1)));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("Unity stand-in: " + item.msg);
		}
		// Exactly the three invoked frames must reach the native layer.
		assertEquals(3, ShadowNativeInterface.frames.size());
		assertFalse(ShadowLog.getLogsForTag("Unity").isEmpty());
	}
}

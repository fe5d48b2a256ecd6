/*
 * Drives CameraDevice and CameraDevice1 through Robolectric's camera shadow. offer sets the
 * preview sizes camera 0 reports, the devices open that camera and pick a size by mode, and feed
 * passes one queued buffer to the preview callback. It then checks that the frame reaches
 * ShadowNativeInterface and that the buffer is queued again. The devices' private camera fields
 * are read by reflection to reach their shadows.
 */
package com.drasarex.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.drasarex.sdk.base.ShadowNativeInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeInterface.class)
public class CameraDeviceTest {

	@Before
	public void cameras() {
		ShadowNativeInterface.reset();
		ShadowCamera.clearCameraInfo();
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
		ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
	}

	/** Frames reach the native layer and go back in the queue until stopPreview; closeCamera releases. */
	@Test
	public void cameraDeviceFeedsFrames() {
		offer(1920, 1080, 1280, 720, 640, 480, 640, 360);
		CameraDevice device = new CameraDevice();
		assertTrue(device.open(0));
		// With these sizes, mode 0 selects 1280x720, which is the size feed checks.
		device.startPreview(0);
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(device, "mCamera"));
		assertTrue(camera.isPreviewing());
		feed(camera, 1280, 720);
		device.stopPreview();
		assertFalse(camera.isPreviewing());
		// After stopPreview, a callback adds no frame and queues no buffer: there is still one
		// frame and there are still six added buffers.
		camera.invokePreviewCallback(new byte[1]);
		assertEquals(1, ShadowNativeInterface.frames.size());
		assertEquals(6, camera.getAddedCallbackBuffers().size());
		device.closeCamera();
		assertTrue(camera.isReleased());
	}

	/**
	 * Modes 0, 1, 2 with and without the exact 1280x720 / 1920x1080 (4:3 and near-16:9 sizes left
	 * out); with no 16:9 size the camera keeps the size it has (here the last one set).
	 */
	@Test
	public void previewSizeFollowsMode() {
		offer(640, 480, 640, 360, 1920, 1080, 960, 540, 1280, 720);
		assertEquals(Arrays.asList("1280x720", "640x360", "1920x1080"), previews());
		// Without the exact sizes, mode 0 gets 1024x576, mode 1 gets 800x450 (the smallest 16:9
		// size offered) and mode 2 gets 2560x1440 (the largest).
		offer(800, 450, 2560, 1440, 854, 480, 1600, 900, 1024, 576);
		assertEquals(Arrays.asList("1024x576", "800x450", "2560x1440"), previews());
		// None of these sizes is 16:9 (640x480 and 1280x960 are 4:3, and 854x480 is only near
		// 16:9), so every mode keeps 2560x1440, the size the mode-2 device set just before.
		offer(640, 480, 1280, 960, 854, 480);
		assertEquals(Arrays.asList("2560x1440", "2560x1440", "2560x1440"), previews());
	}

	/** CameraDevice1 likewise (smallest size by default), restartCamera, and the camera ids it finds. */
	@Test
	public void cameraDevice1FeedsFramesAndFindsCameras() {
		offer(1280, 720, 640, 360);
		CameraDevice1 device = new CameraDevice1();
		assertEquals(1, device.FindFrontCamera());
		assertEquals(0, device.FindBackCamera());
		SurfaceTexture texture = new SurfaceTexture(1);
		assertTrue(device.openCamera(texture));
		device.startPreview();
		ShadowCamera first = shadowOf((Camera) ReflectionHelpers.getField(device, "camera"));
		// The buffers here are 640*360*12/8 = 345600 bytes each.
		feed(first, 640, 360);
		// restartCamera releases the first camera and opens a new one, so the field is read again
		// below.
		assertTrue(device.restartCamera(texture));
		assertTrue(first.isReleased());
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(device, "camera"));
		device.startPreview();
		// Unlike CameraDevice, where closeCamera releases the camera, here stopPreview alone
		// releases it.
		device.stopPreview();
		assertTrue(camera.isReleased());
		camera.invokePreviewCallback(new byte[1]);
		assertEquals(1, ShadowNativeInterface.frames.size());

		// Camera info is read on each call: with only a front camera no back id is found, and with
		// no cameras neither is found; both return -1.
		ShadowCamera.clearCameraInfo();
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
		assertEquals(-1, device.FindBackCamera());
		ShadowCamera.clearCameraInfo();
		assertEquals(-1, device.FindFrontCamera());
	}

	/** Five queued buffers of w*h*12/8 bytes; a frame goes to the native layer and is queued again. */
	private static void feed(ShadowCamera camera, int width, int height) {
		// Copied, because the shadow's list grows when the callback adds a buffer back.
		List<byte[]> buffers = new ArrayList<byte[]>(camera.getAddedCallbackBuffers());
		assertEquals(5, buffers.size());
		for (byte[] buffer : buffers) {
			// 12 bits per pixel, as a YUV 4:2:0 frame needs; for 1280x720 that is 1280*720*12/8 =
			// 1382400 bytes.
			assertEquals(width * height * 12 / 8, buffer.length);
		}
		camera.invokePreviewCallback(buffers.get(0));
		assertEquals(Arrays.asList(width + "x" + height), ShadowNativeInterface.frames);
		assertSame(buffers.get(0), ShadowNativeInterface.lastFrame);
		assertEquals(6, camera.getAddedCallbackBuffers().size());
	}

	/** The preview sizes camera 0 offers, in this order (Robolectric keeps a camera's parameters across opens). */
	private static void offer(int... sizes) {
		Camera camera = Camera.open(0);
		ShadowCamera.ShadowParameters parameters = Shadow.extract(camera.getParameters());
		// Empties the list first, so each call replaces the previous offer rather than adding to
		// it.
		parameters.initSupportedPreviewSizes();
		for (int i = 0; i < sizes.length; i += 2) {
			parameters.addSupportedPreviewSize(sizes[i], sizes[i + 1]);
		}
		camera.release();
	}

	private static Camera.CameraInfo info(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		return info;
	}

	/** The preview size CameraDevice applies in modes 0, 1 and 2. */
	private static List<String> previews() {
		List<String> sizes = new ArrayList<String>();
		for (int mode = 0; mode < 3; mode++) {
			CameraDevice device = new CameraDevice();
			device.open(0);
			device.startPreview(mode);
			Camera.Size size = ((Camera) ReflectionHelpers.getField(device, "mCamera")).getParameters().getPreviewSize();
			sizes.add(size.width + "x" + size.height);
			device.closeCamera();
		}
		return sizes;
	}
}

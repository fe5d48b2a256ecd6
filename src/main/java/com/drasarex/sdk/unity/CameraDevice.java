/*
 * Runs a legacy Camera preview whose frames feed the native layer. The static block loads the
 * native library when the class is first used. open releases any camera already held, then opens
 * one by id. startPreview picks a 16:9 size, sets NV21 and continuous-video focus where supported,
 * renders into an offscreen SurfaceTexture and queues five callback buffers. Each frame is then
 * handed to hiarObtainCameraImage and its buffer re-queued. The calls go in the order open,
 * startPreview, then stopPreview or closeCamera.
 */
package com.drasarex.sdk.unity;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.drasarex.sdk.base.NativeInterface;
import com.drasarex.sdk.utils.HiARUtil;
import com.drasarex.sdk.utils.LogUtil;

import java.io.IOException;

public class CameraDevice implements Camera.PreviewCallback {
	private Camera mCamera;
	private boolean isPreview = false;
	private SurfaceTexture surfaceTexture;
	private int previewWidth;
	private int previewHeight;
	/**
	 * These counters hold the frame-rate state used by CalculateFPS; preTime is set when the
	 * preview starts.
	 */
	private long frameCounter = 0;
	private long timeCounter = 0;
	private long lastFramerate = 0;
	// The refresh rate is calculated every 1 second
	private long refreshTime = 1000;
	private long preTime = 0;

	static {
		NativeInterface.loadNativeLibrary();
	}
	
	/**
	 * Below refreshTime, it adds the milliseconds since preTime and counts a frame. After that, it
	 * divides frames by whole seconds: 30 frames with timeCounter 1200 gives 30 / (1200/1000) =
	 * 30. It then resets the counters and preTime.
	 */
	private void CalculateFPS() {
		if (timeCounter < refreshTime) {
			timeCounter += System.currentTimeMillis() - preTime;
			frameCounter += 1;
		} else {
			lastFramerate = frameCounter / (timeCounter / 1000);
			frameCounter = 0;
			timeCounter = 0;
			preTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Because setPreviewCallbackWithBuffer is used, each buffer must be handed back with
		// addCallbackBuffer before the camera can fill it again. Here that happens only while
		// previewing.
		if (isPreview) {
			NativeInterface.hiarObtainCameraImage(data,
					previewWidth, previewHeight);
			cam.addCallbackBuffer(data);
		}
	}

	public CameraDevice() {
		LogUtil.Logi("CameraDevice");
	}

	/**
	 * direction is passed to Camera.open as the camera id. The method returns false if Camera.open
	 * throws.
	 */
	public boolean open(int direction) {
		if (mCamera != null) {
			closeCamera();
		}
		if (mCamera == null) {
			try {
				mCamera = Camera.open(direction);
				LogUtil.Logi("open");
			} catch (Exception e) {
				LogUtil.Logi("open camera fail: " + e.toString());
			}
		}
		if (mCamera == null) {
			return false;
		} else {
			return true;
		}
	}

	public void startPreview(int sizeMode) {
		// The SurfaceTexture, with texture name 1, gives the preview an offscreen target;
		// setPreviewTexture needs one before startPreview.
		surfaceTexture = new SurfaceTexture(1);
		try {
			if (mCamera != null) {
				Camera.Parameters parameters = mCamera.getParameters();

				Camera.Size size = HiARUtil
						.getOptimalPreviewSize(parameters
								.getSupportedPreviewSizes(), 16, 9,
								sizeMode);
				if (size == null) {
					// no size of the 16:9 ratio: the camera's current one
					size = parameters.getPreviewSize();
				}

				previewWidth = size.width;
				previewHeight = size.height;
				parameters.setPreviewSize(previewWidth, previewHeight);
				parameters
						.setPreviewFormat(android.graphics.ImageFormat.NV21);

				if (mCamera.getParameters().getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}

				mCamera.setParameters(parameters);
				mCamera.setPreviewTexture(surfaceTexture);
				// Allocate five buffers for the callback.
				int pixelformat = parameters.getPreviewFormat();
				PixelFormat pixelinfo = new PixelFormat();
				PixelFormat.getPixelFormatInfo(pixelformat, pixelinfo);
				// NV21 reports 12 bits per pixel, so 1280x720 gives 1280*720*12/8 = 1,382,400
				// bytes per buffer.
				int bufSize = previewWidth * previewHeight
						* pixelinfo.bitsPerPixel / 8;
				LogUtil.Logi("Camera buffers will be "
						+ previewWidth
						+ "x"
						+ previewHeight
						+ "@"
						+ pixelinfo.bitsPerPixel
						+ "bpp, "
						+ bufSize
						+ "bytes.");
				// Five queued buffers let several frames be in flight. When all of them are out,
				// the camera drops frames until one is returned in onPreviewFrame.
				for (int i = 0; i < 5; i += 1) {
					mCamera.addCallbackBuffer(new byte[bufSize]);
				}

				mCamera.setPreviewCallbackWithBuffer(this);
				mCamera.startPreview();
				isPreview = true;
				preTime = System.currentTimeMillis();
				LogUtil.Logi("startPreview");
			}
		} catch (IOException e) {
			LogUtil.Logi("startPreview fail: " + e.toString());
		}
	}

	public void stopPreview() {
		if (isPreview && mCamera != null) {
			try {
				mCamera.stopPreview();
				mCamera.setPreviewTexture(null);
				isPreview = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The preview is stopped before the camera is released, and the texture is released after.
	 * Each step checks its flag or null first, so repeated calls do nothing.
	 */
	public void closeCamera() {
		if (isPreview)
			stopPreview();
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
	}
}

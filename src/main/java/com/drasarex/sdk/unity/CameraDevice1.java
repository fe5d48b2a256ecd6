/*
 * Wraps a legacy Camera that renders into a SurfaceTexture supplied by the caller. openCamera
 * opens the camera whose id is cameraDirection, binds the texture and registers the buffered frame
 * callback. startPreview sets the size by deviceMode, NV21, 30 fps and focus. It reads back the
 * size the camera accepted, sizes five buffers from it and keeps it in mWidth and mHeight, which
 * go with every frame to hiarObtainCameraImage. stopPreview releases the camera entirely, so the
 * next preview needs openCamera or restartCamera first.
 */
package com.drasarex.sdk.unity;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.drasarex.sdk.base.NativeInterface;
import com.drasarex.sdk.utils.HiARUtil;
import com.drasarex.sdk.utils.LogUtil;

import java.io.IOException;

/**
 * Use the Camera API to get the camera data
 * 
 */
public class CameraDevice1 implements Camera.PreviewCallback {
	private static final String TAG = "HiARSDK";

	private Camera camera;

	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * This value is used directly as the camera id for Camera.open; the default CAMERA_FACING_BACK
	 * constant is 0.
	 */
	public int cameraDirection = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Passed to HiARUtil.getOptimalPreviewSize as its mode argument when a preview size is chosen.
	 */
	public int deviceMode = 1;
	/**
	 * Only stored and returned here.
	 */
	private int cameraPosition = 1;
	public boolean isPreviewStart;

	static {
		NativeInterface.loadNativeLibrary();
	}

	public int getCameraPosition() {
		return cameraPosition;
	}

	public void setCameraPosition(int cameraPosition) {
		this.cameraPosition = cameraPosition;
	}

	public void setCameraDirection(int cameraDirection) {
		this.cameraDirection = cameraDirection;
	}

	public int getCameraDirection() {
		return cameraDirection;
	}

	public int getDeviceMode() {
		return deviceMode;
	}

	public void setDeviceMode(int deviceMode) {
		this.deviceMode = deviceMode;
	}


	/**
	 * The frame callback is cleared before the preview stops and the camera is released. The
	 * camera is then reopened with the current cameraDirection, and openCamera's result is
	 * returned.
	 */
	public boolean restartCamera(SurfaceTexture holder) {
		if (camera != null) {
			camera.setPreviewCallbackWithBuffer(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		return openCamera(holder);
	}

	/**
	 * If a camera is already held, it only rebinds the texture and callback. If binding fails, it
	 * releases the camera and leaves it null.
	 */
	public boolean openCamera(SurfaceTexture holder) {
		if (camera == null) {
			try {
				LogUtil.Logi("cameraDirection: open" + cameraDirection);
				camera = Camera.open(cameraDirection);
				LogUtil.Logi("open camera.");
			} catch (RuntimeException exception) {
				LogUtil.Logi("Cannot open camera." + exception.toString());
				return false;
			}
		}
		if (camera != null) {
			try {
				camera.setPreviewTexture(holder);
				camera.setPreviewCallbackWithBuffer(this);
				return true;
			} catch (IOException exception) {
				Log.e(TAG, "Cannot set camera preview display.");
				camera.release();
				camera = null;
				return false;
			}
		}
		return false;
	}

	/**
	 * Needs a camera opened by openCamera; camera is used without a null check.
	 */
	public void startPreview() {
		LogUtil.Logi("startPreview");
		Camera.Parameters parameters = camera.getParameters();
		if (camera.getParameters().getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}

		Camera.Size size = HiARUtil.getOptimalPreviewSize(parameters
				.getSupportedPreviewSizes(), 16, 9, deviceMode);
		if (size == null) {
			// no size of the 16:9 ratio: the camera's current one
			size = parameters.getPreviewSize();
		}

		parameters.setPreviewSize(size.width, size.height);
		parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
		parameters.setPreviewFrameRate(30);
		camera.setParameters(parameters);

		// Parameters are read back after setParameters, so the buffers and mWidth/mHeight match
		// the size the camera actually accepted.
		parameters = camera.getParameters();
		int capWidth = parameters.getPreviewSize().width;
		int capHeight = parameters.getPreviewSize().height;

		int pixelformat = parameters.getPreviewFormat();
		PixelFormat pixelinfo = new PixelFormat();
		PixelFormat.getPixelFormatInfo(pixelformat, pixelinfo);
		int bufSize = capWidth * capHeight * pixelinfo.bitsPerPixel / 8;
		LogUtil.Logi("Camera buffers will be " + capWidth + "x" + capHeight
				+ "@" + pixelinfo.bitsPerPixel + "bpp, " + bufSize + "bytes.");
		for (int i = 0; i < 5; i++) {
			camera.addCallbackBuffer(new byte[bufSize]);
		}
		mWidth = capWidth;
		mHeight = capHeight;

		camera.startPreview();
		isPreviewStart = true;
		LogUtil.Logi("startPreview");
	}

	public void stopPreview() {
		LogUtil.Logi("Closing camera.");
		// After this call camera is null, and startPreview would fail until openCamera runs again.
		isPreviewStart = false;
		camera.stopPreview();
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
	}

	
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (isPreviewStart) {
			NativeInterface.hiarObtainCameraImage(data, mWidth, mHeight);
		}
		cam.addCallbackBuffer(data);
	}

	/**
	 * Returns the id of the first front-facing camera found, or -1 if there is none;
	 * FindBackCamera does the same for back-facing cameras.
	 */
	public int FindFrontCamera() {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

				return i;
			}
		}
		return -1; // No front-facing camera found
	}

	public int FindBackCamera() {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; ++i) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return i;
			}
		}
		return -1; // No back-facing camera found
	}

}

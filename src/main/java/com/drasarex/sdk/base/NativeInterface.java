package com.drasarex.sdk.base;

/**
 * JNI works through the native layer to call the interface
 *
 */
public class NativeInterface {

	private static final String LIBRARY_NAME = "HiARWrapper";
	
	/**
	 * Loads libHiARWrapper.so; returns false if loading fails (an Exception, or the library missing or unloadable).
	 */
	public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary(LIBRARY_NAME);
        } catch(Exception | UnsatisfiedLinkError e) {
            return false;
        }
        return true;
    }
	
	public static native void hiarInputSensorData(float[] sensorData);

	public static native boolean hiarProcessFrame();

	/**
	 * Callers pass NV21 preview bytes.
	 */
	public static native boolean hiarObtainCameraImage(byte[] YUV420sp, int width, int height);
	
}

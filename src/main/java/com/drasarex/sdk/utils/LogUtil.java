/*
 * Static wrappers that send info, verbose and error messages to Android's log under one tag, only
 * while isDebug is true.
 */
package com.drasarex.sdk.utils;

import android.util.Log;

public class LogUtil {
	
	static String TAG = "HIARSDK";
	static boolean isDebug = true;
	
	public static void Logi(String str)
	{
		if (isDebug) {
			Log.i(TAG, str);
		}
	}
	
	public static void Logv(String str)
	{
		if (isDebug) {
			Log.v(TAG, str);
		}
	}
	
	public static void Loge(String str)
	{
		if (isDebug) {
			Log.e(TAG, str);
		}
	}
}

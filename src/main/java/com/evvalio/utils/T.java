/*
 * Shows toasts from a string resource or from text; duration is Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG, and each call makes and shows a new toast.
 */
package com.evvalio.utils;

import android.content.Context;
import android.widget.Toast;

import com.evvalio.ar.BuildConfig;

/**
 * Toasts.
 */
public class T {

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Debug toast, shown only in DEBUG builds.
	 */
	public static void showDevelop(Context context, String message, int duration) {
		// BuildConfig.DEBUG is a compile-time constant, so release builds never show these.
		if (BuildConfig.DEBUG) {
			Toast.makeText(context, message, duration).show();
		}
	}
}

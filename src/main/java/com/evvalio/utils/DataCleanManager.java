/*
 * Empties the app's private data and cache directories through one recursive helper, which deletes
 * everything inside a directory but leaves the directory itself.
 */
package com.evvalio.utils;

import android.content.Context;

import java.io.File;

/**
 * Removes the app's saved data and caches.
 */
public class DataCleanManager {

	/**
	 * The files under shared_prefs, and the saved data in memory too.
	 */
	public static void cleanSharedPreference(Context context) {
		// Clearing through SPUtils also empties the in-memory copy of share_data; deleting the
		// file alone would not.
		SPUtils.clear(context);
		deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
	}

	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		deleteContents(context.getExternalCacheDir());
	}

	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// Depth-first, so a directory is already empty when File.delete reaches it, since delete
		// fails on non-empty directories.
		for (File file : dir.listFiles()) {
			deleteContents(file);
			file.delete();
		}
	}
}

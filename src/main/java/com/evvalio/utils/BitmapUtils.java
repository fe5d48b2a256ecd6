/*
 * Builds image loader display options from one drawable resource id, used as the placeholder in
 * all three cases; each call returns a new options object.
 */
package com.evvalio.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapUtils {

	/**
	 * Shows res while loading, for an empty url and on failure; caches in memory and on disk.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int res) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(res)
				.showImageForEmptyUri(res)
				.showImageOnFail(res)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}

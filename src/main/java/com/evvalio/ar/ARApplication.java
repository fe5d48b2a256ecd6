/*
 * Sets up the shared image loader with default settings when the process starts, before any screen
 * or adapter calls displayImage on it.
 */
package com.evvalio.ar;

import android.app.Application;

import com.evvalio.utils.ImageManagerUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: initialises the image loader once at start.
 */
public class ARApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageManagerUtils.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}
}

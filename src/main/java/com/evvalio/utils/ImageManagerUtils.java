/*
 * One shared ImageLoader; the field holds the same singleton that initialisation configures.
 */
package com.evvalio.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader; ARApplication initialises it at start.
 */
public class ImageManagerUtils {
	public static ImageLoader imageLoader = ImageLoader.getInstance();
}

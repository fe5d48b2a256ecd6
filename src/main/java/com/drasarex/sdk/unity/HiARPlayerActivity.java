/*
 * Unity native activity that, on creation, stores the external cache path and itself in static
 * fields and installs the crash handler with its context. Its pause flag tracks onPause and
 * onResume for code that reads it.
 */
package com.drasarex.sdk.unity;

import android.os.Bundle;

import com.drasarex.sdk.exception.HSUncaughtException;
import com.drasarex.sdk.utils.LogUtil;
import com.unity3d.player.UnityPlayerNativeActivity;

public class HiARPlayerActivity extends UnityPlayerNativeActivity {
		
	protected final String TAG = "HiARSDK";

	public static String cacheDirPath;
	public static HiARPlayerActivity hiarPlayer;
	public static boolean pause = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cacheDirPath = getExternalCacheDir().getPath();
		HSUncaughtException.getInstance().init(this);
		hiarPlayer=this;

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pause = false;
		LogUtil.Logi("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.Logi("onPause");
		pause = true;
	}
	
	
}

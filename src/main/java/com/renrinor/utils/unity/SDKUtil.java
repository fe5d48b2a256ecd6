/*
 * Holds process-wide static state that Unity calls into: target ids reported by Unity go into a
 * set, a window id is stored before HomePageActivity is launched, and string keys are answered by
 * getUnityParameter from the stored url and play mark.
 */
package com.renrinor.utils.unity;

import android.content.Intent;
import android.util.Log;

import com.evvalio.activity.HomePageActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Iterator;

public class SDKUtil {
	private static String TAG = "SDKTest";
	private static int id;
	private static String targetStr;
	private static String unityPlay = "0";
	private static String url = null;
	private static HashSet<String> set = new HashSet<String>();

	public static boolean isFirstLogin = true;
	


	public static int getId() {
		return id;
	}

	public static void setId(int id) {
		SDKUtil.id = id;
	}

	public static String getTargetStr() {
		return targetStr;
	}

	public static void setTargetStr(String targetStr) {
		SDKUtil.targetStr = targetStr;
	}

	public static HashSet<String> getAllRecord() {
		Log.i(TAG, "===getAllSet===>" + set);
		return set;
	}

	/**
	 * Walks the whole set and returns the last element visited; HashSet order is unspecified, so
	 * that is not the last one added. An empty set gives null.
	 */
	public static String getOneRecord(HashSet<String> set) {

		Iterator<String> it = set.iterator();
		String str = null;
		while (it.hasNext()) {
			str = it.next();
			Log.i(TAG, "===getOneSet===>" + str);
		}
		return str;
	}

	public static void _SendTargetId(String str) {
		Log.i(TAG, "_SendTargetId_" + str);
		// A duplicate id leaves the set unchanged; the two calls after it only log.
		set.add(str);
		getAllRecord();
		getOneRecord(getAllRecord());

	}

	public static void _ShowWndTest(int wndId) {
		Log.i(TAG, "_ShowWndTest call_" + wndId);

		Intent it = new Intent(UnityPlayer.currentActivity,
				HomePageActivity.class);
		SDKUtil.setId(wndId);
		UnityPlayer.currentActivity.startActivity(it);
	}

	public static String getUnityPlay() {
		return unityPlay;
	}

	public static void setUnityPlay(String unityPlay) {
		SDKUtil.unityPlay = unityPlay;
	}

	public static String getUrl() {
		return url;
	}

	public static void setUrl(String url) {
		SDKUtil.url = url;
	}

	/**
	 * unityPlay returns url only while the play mark is "play" (it starts as "0"), and clears
	 * isFirstLogin; keys not matched, null included, return url, which starts null.
	 */
	public static Object getUnityParameter(String str) {
		Object returnObj = null;
		if ("hostUrl".equals(str)) {
			
			returnObj = "http://app.example";
		} else if ("unityPlay".equals(str)) {
			isFirstLogin =false; 
			String playMark = getUnityPlay();
			if ("play".equals(playMark)) {
				System.out.println("----*____" + url);

				returnObj = url;

			} else {
				returnObj = "0";
			}
		} else if ("Pulley".equals(str)) {
			returnObj = "http://assets.example/android_HL.assetbundle";
		} else {
			returnObj = url;
		}
		return returnObj;
	}

}

/*
 * Records uncaught exceptions in a JSON crash log once the singleton is installed as the default
 * uncaught-exception handler. uncaughtException hands the throwable to a new thread, and that
 * thread turns the stack trace into text. It saves an entry only when the throwable's string form
 * contains "hiar", then kills the process. The log path is set only by init(Context); init()
 * installs the handler without setting a path, so init(Context) must run before a crash for
 * saveCrashLog to have a file to open.
 */
package com.drasarex.sdk.exception;

import android.content.Context;
import android.os.Looper;

import com.drasarex.sdk.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明: 收集未捕获的Android异常，存储于日志文件
 */

public class HSUncaughtException implements Thread.UncaughtExceptionHandler {
	private static HSUncaughtException INSTANCE = new HSUncaughtException();
	private String crashLogPath;

	private HSUncaughtException() {
	}

	public static HSUncaughtException getInstance() {
		return INSTANCE;
	}
	
	public void init(Context ctx) {
		// The log lives in the app's external cache directory, which is the same directory
		// HiARPlayerActivity keeps in cacheDirPath.
		crashLogPath = ctx.getExternalCacheDir().getPath() + "/crashLog.txt";
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public void init() {
		//当应用中出现未捕获的异常时，就会调用uncaughtException这个方法
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		// The work runs on a fresh thread with its own Looper. killProcess ends the whole process
		// right after the log is written, so control never returns to the crashed thread.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				printError(ex);// 把错误信息保存到文件中
				android.os.Process.killProcess(android.os.Process.myPid());
				Looper.loop();
			}
		}.start();	
	}

	/**
	 * 获取异常栈信息，异常名包含"hiar"时保存到日志文件
	 * **/
	private void printError(Throwable e) {
		StackTraceElement[] stackTrace = e.getStackTrace();
		String errorReport = "";
		for (StackTraceElement stackTraceElement : stackTrace) {
			errorReport += stackTraceElement.toString() + "\n";
		}
		// The trace was read above, before fillInStackTrace replaces it with the current thread's
		// trace. toString gives the class name and message, and the case-sensitive "hiar" check
		// runs on that text.
		String errorName = e.fillInStackTrace().toString();
		if(errorName.indexOf("hiar")!=-1){
		    saveCrashLog(errorName, errorReport);
		}
	}
	

	/**
	 * 记录bug
	 * **/
	private void saveCrashLog(String errorName, String errorContent){
		// The file holds one JSON array, and each crash appends one object to it. If the file is
		// new or its text fails to parse, the array starts empty, so only the new entry is
		// written.
		JSONArray jsonArray = new JSONArray();
		String log = null;
		File file = new File(crashLogPath);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			log = FileUtil.readSdcardFile(crashLogPath);
			try {
				jsonArray = new JSONArray(log);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject jsonObject = new JSONObject();
		// The timestamp uses the device's default time zone and locale.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTimeString = sDateFormat.format(new Date());
		try {
			jsonObject.put("errorName", errorName);
			jsonObject.put("errorContent", errorContent);
			jsonObject.put("errerType", "crash");
			jsonObject.put("datetime", currentTimeString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		jsonArray.put(jsonObject);
		FileUtil.writeSdcardFile(crashLogPath, jsonArray.toString());
	}

}

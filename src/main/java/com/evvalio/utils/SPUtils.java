/*
 * Typed get and put over one private preferences file; the typed accessor is chosen by the runtime
 * class of the value or of the default. A key must be read back with a default of the same type it
 * was stored with.
 */
package com.evvalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved app data, all in one SharedPreferences file.
 */
public class SPUtils {
	public static final String FILE_NAME = "share_data";

	/**
	 * Stores the value by its type; null removes the key.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes synchronously, so the value is on disk when put returns.
		editor.commit();
	}

	/**
	 * Reads the value by the default's type.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// Also reached for a null default, which then returns null when the key is absent.
		return sp.getString(key, (String) defaultValue);
	}

	/**
	 * Removes every key.
	 */
	public static void clear(Context context) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
				.clear().commit();
	}
}

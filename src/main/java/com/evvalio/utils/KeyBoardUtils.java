/*
 * Hides the input method shown for a given field.
 */
package com.evvalio.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

	/**
	 * Hides the soft keyboard of that field.
	 */
	public static void closeKeybord(EditText et, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token names the window whose keyboard is closed; flag 0 adds no extra
		// hide conditions.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
}

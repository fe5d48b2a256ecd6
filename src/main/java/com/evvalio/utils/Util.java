/*
 * Shows a one-button alert; with a null click listener, the button just dismisses it.
 */
package com.evvalio.utils;

import android.app.AlertDialog;
import android.content.Context;

public class Util {

	/**
	 * An alert with that title and message and an OK button.
	 */
	public static void showResultDialog(Context context, String msg, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}

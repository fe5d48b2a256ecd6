/*
 * Builds a themed loading dialog from a layout, then shows and hides that same Dialog instance;
 * create it once and pass it to both helpers.
 */
package com.evvalio.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvalio.ar.R;

/**
 * The loading dialog; show and dismiss do nothing when already in that state.
 */
public class DialogUtils {

	public static Dialog createLoadingDialog(Context context) {
		// Inflated with no parent, so attributes such as layout_width on the layout's root are
		// ignored.
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(R.string.loading);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(view);
		return dialog;
	}

	public static void showProgressDialog(Dialog dialog) {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissProgressDialog(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

/*
 * Callback for a dialog's button press; btn_tag tells which button was pressed.
 */
package com.evvalio.inter;

/**
 * UpdateDialog's buttons: btn_tag 0 for the left one, 1 for the right.
 */
public interface IDialogCancelListener {
	void onDialogCancel(int btn_tag);
}

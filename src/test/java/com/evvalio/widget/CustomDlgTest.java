/*
 * Builds CustomDlg in its SINGLE_BTN mode on a Robolectric activity and sets its public text
 * fields before show(). It then checks the texts in the dialog's views and that a click on the
 * button reaches the listener given to the constructor.
 */
package com.evvalio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evvalio.ar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CustomDlgTest {

	/** The one-button dialog shows its text and button text and hands the click to its listener. */
	@Test
	public void singleButtonDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicBoolean clicked = new AtomicBoolean();
		CustomDlg dialog = new CustomDlg(activity, CustomDlg.SINGLE_BTN, v -> clicked.set(true));
		// Both fields are set before show(); the views are looked up only after it.
		dialog.strContent = "密码已修改";
		dialog.btn_content = "知道了";
		dialog.show();
		assertEquals("密码已修改", ((TextView) dialog.findViewById(R.id.content_txt)).getText().toString());
		TextView button = (TextView) dialog.findViewById(R.id.btn_txt);
		assertEquals("知道了", button.getText().toString());
		button.performClick();
		assertTrue(clicked.get());
	}
}

/*
 * Checks strings already read from input fields, plus one colour setter; each check throws
 * NullPointerException on null.
 */
package com.evvalio.utils;

import android.widget.EditText;

/**
 * Input fields: text colour, phone number and password rules.
 */
public class EditTxtUtil {

	public static void setTextColor(EditText et, int color) {
		et.setTextColor(color);
	}

	/**
	 * 11 digits.
	 */
	public static boolean isAvaiPhone(String phone) {
		// matches needs the whole string to match, so "138123456789" (12 digits) fails.
		return phone.matches("\\d{11}");
	}

	/**
	 * Mainland mobile number: 1, then 3-9, then nine digits.
	 */
	public static boolean isMobileNum(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * Password of 6 to 16 characters.
	 */
	public static boolean isPwdLength(String pwd) {
		return pwd.length() >= 6 && pwd.length() <= 16;
	}
}

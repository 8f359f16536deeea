/*
 * Static checks for user input: email and phone by Android's Patterns, letters-only text,
 * digits-only numbers, and null-or-blank strings.
 */
package com.norledor.liveindia.english.common;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationHelper {
	static boolean isNull(String value) {
		return value == null;
	}

	public static final boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static final boolean isValidPhoneNumber(CharSequence target) {

		// Length is checked before the pattern, so 9 digits fail at once, while a 13-character
		// string goes on to Patterns.PHONE.
		return !TextUtils.isEmpty(target) && target.length() >= 10
				&& target.length() <= 13
				&& Patterns.PHONE.matcher(target).matches();

	}

	public static final boolean isValidText(CharSequence target) {
		// Example: "abc def" passes, "abc1" fails, and a blank string fails through isNullOrBlank.
		if (!isNullOrBlank(target.toString())
				&& target.toString().matches("[a-zA-Z ]+"))
			return true;
		else
			return false;
	}

	public static final boolean isValidNumber(CharSequence target) {
		if (!isNullOrBlank(target.toString())
				&& target.toString().matches("[0-9]+"))
			return true;
		else
			return false;
	}

	/**
	 * Whitespace-only counts as blank, so "  " gives true.
	 */
	public static final boolean isNullOrBlank(String text) {
		return (isNull(text) || (text.trim().length() == 0)) ? true : false;
	}

}

package com.norledor.liveindia.english.utils;

public class Utils {

	/** True for null and for "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}

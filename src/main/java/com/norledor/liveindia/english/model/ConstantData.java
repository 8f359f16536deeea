package com.norledor.liveindia.english.model;

import com.norledor.liveindia.english.common.Constants;
import com.norledor.liveindia.english.common.ValidationHelper;

/**
 * App-wide state: the logged-in user, the push registration and the chosen theme. SplashScreen
 * fills it from the saved preferences.
 */
public class ConstantData {

	public static String userId = "";
	public static String name = "";
	public static String mail = "";
	/** Written by GCMIntentService, read by SplashScreen's waiting thread. */
	public static volatile String GCM_REGISTRATION_ID = "";
	public static String GCM_SENDER_ID = Constants.SENDER_ID;
	/** 1 light, 2 dark; 0 until a screen reads the "list_preference" setting. */
	public static int theme_color;
	public static String login_logout_text = "Log in";

	public static boolean isValidEmail(String email) {
		return ValidationHelper.isValidEmail(email);
	}

	/** At least 6 characters. */
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 6;
	}
}

/*
 * App-wide static state (version, image file and uri, push token, device id) plus two helpers, one
 * that hides the soft keyboard and one that starts GCM push registration.
 */
package com.norledor.liveindia.english.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;

public class Variables {

	public static String Version = "1.0";

	public static File ImageFile;
	public static Uri fileUri;
	public static String DeviceToken = "";
	public static String DeviceId = "";

	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Copies the stored DeviceToken preference into the static field. Only when that value is
	 * blank does it check the device and manifest, and it asks GCM to register with SENDER_ID only
	 * if GCM holds no registration id yet.
	 */
	public static void RegisterPushToken(Context context) {
		DeviceToken = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("DeviceToken", "");

		if (ValidationHelper.isNullOrBlank(DeviceToken)) {

			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);

			String regId = GCMRegistrar.getRegistrationId(context);

			if (ValidationHelper.isNullOrBlank(regId)) {
				GCMRegistrar.register(context, Constants.SENDER_ID);
			}

			GCMRegistrar.isRegisteredOnServer(context);

		}
	}

}

/*
 * Stand-in for the push client library, written for this app's tests and start.
 * It is not the real library: no network is used, register() answers locally.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/** Static helpers to register the device and keep its registration id. */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Throws UnsupportedOperationException when the device is older than API 8. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	/** Throws IllegalStateException when the app declares no receiver for registration replies. */
	public static void checkManifest(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		PackageManager pm = context.getPackageManager();
		if (pm.queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver allowed to receive " + ACTION_REGISTRATION);
		}
	}

	/** Makes a new id and delivers it to the app as the push service would. */
	public static void register(Context context, String... senderIds) {
		String id = "APA91-" + UUID.randomUUID();
		context.sendBroadcast(new Intent(ACTION_REGISTRATION)
				.setPackage(context.getPackageName())
				.putExtra(EXTRA_REGISTRATION_ID, id));
	}

	/** Returns the stored registration id, or "" if there is none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Whether the app marked the id as sent to its own server. */
	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	/** Marks the id as sent to (or removed from) the app's own server. */
	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
	}

	/** Stores the registration id; returns the previous one. */
	static String setRegistrationId(Context context, String regId) {
		String old = getRegistrationId(context);
		prefs(context).edit().putString(KEY_REG_ID, regId).apply();
		return old;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

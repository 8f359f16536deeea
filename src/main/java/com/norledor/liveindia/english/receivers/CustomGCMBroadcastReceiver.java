/*
 * Tells the GCM receiver library which intent service should handle incoming messages, by
 * returning that service's fully qualified class name.
 */
package com.norledor.liveindia.english.receivers;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class CustomGCMBroadcastReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {

		return "com.norledor.liveindia.english.pushnotification.GCMIntentService";

	}

}

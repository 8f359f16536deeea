/*
 * Stand-in for the push client library, written for this app's tests and start.
 * It is not the real library: intents are handled synchronously in onStartCommand.
 */
package com.google.android.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Base service that turns push intents into callbacks. */
public abstract class GCMBaseIntentService extends Service {

	/** The sender ids are not used by this stand-in. */
	protected GCMBaseIntentService(String... senderIds) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handle(intent);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void handle(Intent intent) {
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String id = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra("error");
			if (id != null) {
				GCMRegistrar.setRegistrationId(this, id);
				onRegistered(this, id);
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(this, GCMRegistrar.setRegistrationId(this, ""));
			} else if (error != null) {
				onError(this, error);
			}
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				int total = 0;
				try {
					total = Integer.parseInt(intent.getStringExtra("total_deleted"));
				} catch (NumberFormatException e) {
					// missing or bad count: keep 0
				}
				onDeletedMessages(this, total);
			} else {
				onMessage(this, intent);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** A push message arrived. */
	protected abstract void onMessage(Context context, Intent intent);

	/** Registration or unregistration failed. */
	protected abstract void onError(Context context, String errorId);

	/** The device got a registration id. */
	protected abstract void onRegistered(Context context, String registrationId);

	/** The device was unregistered. */
	protected abstract void onUnregistered(Context context, String registrationId);

	/** The server deleted pending messages. */
	protected void onDeletedMessages(Context context, int total) {
	}

	/** A recoverable error happened; return true to retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}

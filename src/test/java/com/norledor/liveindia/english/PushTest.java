/*
 * Drives the app's push handling end to end inside Robolectric. Registration goes as a broadcast
 * to the app's receiver, which starts the push service, and a pushed message becomes a
 * notification. Started services do not run by themselves, so each wait loop calls
 * runStartedServices before it checks. Both tests share the app's preferences and the static
 * ConstantData fields.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.google.android.gcm.GCMRegistrar;
import com.norledor.liveindia.english.model.ConstantData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTestBase {

	@Test
	public void registrationSetsRegistrationId() {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing the id first means the wait ends only when a new id has been stored.
		ConstantData.GCM_REGISTRATION_ID = "";
		GCMRegistrar.register(app, ConstantData.GCM_SENDER_ID);
		waitFor(() -> {
			runStartedServices();
			return !ConstantData.GCM_REGISTRATION_ID.isEmpty();
		});
		// The id the app keeps must equal the one the registrar stored in its own preferences.
		assertEquals(GCMRegistrar.getRegistrationId(app), ConstantData.GCM_REGISTRATION_ID);
	}

	@Test
	public void messageNotifiesOnlyWithPushOn() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// setPackage limits delivery to this app's own receivers.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("title", "Big news").putExtra("nid", "42");
		app.sendBroadcast(push);
		waitFor(() -> {
			runStartedServices();
			return nm.getAllNotifications().size() > 0;
		});
		// The notification's pending intent holds the intent that opens MainActivity with the
		// story's nid.
		Intent open = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("42", open.getStringExtra("nid"));

		// a second message: each notification shares its own text
		app.sendBroadcast(new Intent(push).putExtra("title", "Later news").putExtra("nid", "43"));
		waitFor(() -> {
			runStartedServices();
			return nm.getAllNotifications().size() > 1;
		});
		for (Notification notification : nm.getAllNotifications()) {
			String title = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("title");
			// The expanded layout is inflated into a throwaway parent so its share button can be
			// clicked. The click starts a chooser, and its EXTRA_INTENT holds the shared text.
			notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.shareButton).performClick();
			Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			// Checking each notification against its own title shows that the second message did
			// not overwrite the first one's share text.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n"));
		}

		// commit writes synchronously, so push is already off when the broadcast arrives.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_preference", false).commit();
		app.sendBroadcast(push);
		// The broadcast is delivered, and the service is still started, so the push setting is
		// checked inside the service. The count therefore stays at the 2 from before.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(app).peekNextStartedService() == null);
		runStartedServices();
		assertEquals(2, nm.getAllNotifications().size());
	}
}

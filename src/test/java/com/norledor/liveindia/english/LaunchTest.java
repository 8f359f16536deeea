/*
 * Runs the splash launch end to end. The saved user must come back into ConstantData, and a push
 * id must be registered and uploaded with the device id once. A second launch with the same ids
 * uploads nothing, and without any id the splash still opens MainActivity.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norledor.liveindia.english.model.ConstantData;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTestBase {

	/**
	 * Counts logged server calls that begin with the device_reg.php POST prefix; the log spans
	 * every test, so the count is compared with a baseline taken before launch.
	 */
	private static long tokenUploads() {
		return NewsServer.calls().stream().filter(c -> c.startsWith("POST device_reg.php query")).count();
	}

	@Test
	public void launchUploadsTheTokenOnlyWhenItChanged() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("userId", "7").putString("name", "Saved User").commit();
		long uploads = tokenUploads();

		launch();
		assertEquals("7", ConstantData.userId);
		assertEquals("Saved User", ConstantData.name);
		// The wait ends once a deviceid is saved; the token and the upload are checked after it.
		waitFor(() -> !prefs.getString("deviceid", "").isEmpty());
		String token = prefs.getString("gcm_reg_id", "");
		assertNotEquals("", token);
		assertEquals(token, ConstantData.GCM_REGISTRATION_ID);
		// The server keeps each uploaded token mapped to the device id sent with it.
		assertEquals(prefs.getString("deviceid", ""), NewsServer.devices().get(token));
		assertEquals(uploads + 1, tokenUploads());

		// the same id and device id: nothing is uploaded
		launch();
		assertEquals(uploads + 1, tokenUploads());
	}

	@Test
	public void launchGoesOnWhenNoRegistrationIdComes() throws InterruptedException {
		ConstantData.GCM_REGISTRATION_ID = "";
		// push off: nothing is uploaded without an id
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkbox_preference", false).commit();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashScreen.class, launcher).setup().get());
		// the registration reply is never handed on (its service does not run)
		Intent next = null;
		// Polls real time, up to 150 rounds of 100 ms, without running the main looper.
		for (int i = 0; i < 150 && next == null; i++) {
			Thread.sleep(100);
			next = splash.getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}

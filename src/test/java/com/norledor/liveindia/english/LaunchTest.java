package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norledor.liveindia.english.model.ConstantData;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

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
		waitFor(() -> !prefs.getString("deviceid", "").isEmpty());
		String token = prefs.getString("gcm_reg_id", "");
		assertNotEquals("", token);
		assertEquals(token, ConstantData.GCM_REGISTRATION_ID);
		assertEquals(prefs.getString("deviceid", ""), NewsServer.devices().get(token));
		assertEquals(uploads + 1, tokenUploads());

		// the same id and device id: nothing is uploaded
		launch();
		assertEquals(uploads + 1, tokenUploads());
	}
}

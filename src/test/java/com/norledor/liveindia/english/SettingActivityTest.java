/*
 * Tests the settings screen by tapping its preference rows as a user would, then checking what the
 * screen does. open finds the preference fragment that SettingActivity puts in the content view,
 * and tap clicks the list row whose adapter item is the wanted preference. The three tests cover
 * the push checkbox (device registration on the news server), the theme list (colour and
 * restarting MainActivity) and the login entry. They share the default preferences and the static
 * ConstantData fields, so each test sets the values it relies on.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norledor.liveindia.english.model.ConstantData;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SettingActivityTest extends AppTestBase {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static PreferenceFragment open(SettingActivity activity) {
		// SettingActivity places its fragment in android.R.id.content.
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps the preference's row as a user does. */
	static void tap(PreferenceFragment f, String key) {
		// Rows are matched by identity with the preference object; if no row holds it, no click
		// happens and the test fails on a later check.
		ListView list = (ListView) f.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == f.findPreference(key))
				list.performItemClick(null, i, 0);
	}

	@Test
	public void pushCheckboxRegistersAndUnregistersDevice() {
		// A unique token keeps device entries left on the server by earlier runs from satisfying
		// the wait.
		String token = "tok-" + System.nanoTime();
		ConstantData.GCM_REGISTRATION_ID = token;
		// Starting unchecked makes the first tap turn push on; the stored device id is what the
		// server should record against the token.
		prefs().edit().putBoolean("checkbox_preference", false).putString("deviceid", "dev-7").commit();
		PreferenceFragment f = open(Robolectric.buildActivity(SettingActivity.class).setup().get());
		tap(f, "checkbox_preference");
		waitFor(() -> NewsServer.devices().containsKey(token));
		assertEquals("dev-7", NewsServer.devices().get(token));
		// The second tap turns push off, which should remove the token through
		// delete_device_reg.php.
		tap(f, "checkbox_preference");
		waitFor(() -> !NewsServer.devices().containsKey(token));
		assertTrue(NewsServer.calls().contains("POST delete_device_reg.php form"));
	}

	@Test
	public void themeChoiceSetsColourAndRemakesMainInIt() throws Exception {
		// Starting at theme 1 makes choosing 2 a real change.
		ConstantData.theme_color = 1;
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PreferenceFragment f = open(activity);
		tap(f, "list_preference");
		// The dialog's rows follow the entry order, so the value's index is the row to click.
		int two = ((ListPreference) f.findPreference("list_preference")).findIndexOfValue("2");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's list cannot be clicked before its window is attached.
		waitFor(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
		dialog.getListView().performItemClick(null, two, 0);
		waitFor(() -> !dialog.isShowing());
		// Running the main looper lets the work queued after the dialog closes take place,
		// including starting MainActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ConstantData.theme_color);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// MainActivity is not singleTop, so it is made again: a dark bar with a white title
		assertEquals(ActivityInfo.LAUNCH_MULTIPLE,
				activity.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
		// MainActivity is built from the started intent, so it is made again in the new theme.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(() -> main.getSupportActionBar().getCustomView() != null);
		View bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		// The bar's background is read by reflection; 0xff212121 is an opaque dark grey.
		assertEquals(0xff212121, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
		// Masking with 0xffffff drops the alpha byte so only the RGB value is compared with white.
		assertEquals(0xffffff, ((TextView) main.getSupportActionBar().getCustomView()
				.findViewById(R.id.txtActionBarTitle)).getCurrentTextColor() & 0xffffff);
	}

	@Test
	public void loginEntryLogsInAndOut() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PreferenceFragment f = open(activity);
		assertEquals("Log in", f.findPreference("login").getTitle().toString());
		tap(f, "login");
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// The "result" extra that LoginActivity returns becomes the preference's title.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Logout"));
		assertEquals("Logout", f.findPreference("login").getTitle().toString());

		// These four keys plus ConstantData.userId stand for a logged-in user; a new activity is
		// then opened so it reads them.
		prefs().edit().putString("userId", "1").putString("name", "Demo User").putString("mail", "demo@example.com")
				.putString("status", "Logged In").commit();
		ConstantData.userId = "1";
		f = open(Robolectric.buildActivity(SettingActivity.class).setup().get());
		assertEquals("Logout", f.findPreference("login").getTitle().toString());
		// Tapping while logged in logs out at once: the keys are removed, userId becomes empty and
		// the title switches back.
		tap(f, "login");
		for (String key : new String[] { "userId", "name", "mail", "status" })
			assertFalse(key, prefs().contains(key));
		assertEquals("", ConstantData.userId);
		assertEquals("Log in", f.findPreference("login").getTitle().toString());
	}
}

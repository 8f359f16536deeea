/*
 * Tests the app's helper classes one by one: request builders, field validation, push-token
 * registration, the popup and confirm dialogs, the broadcast for push messages and the shared
 * typeface. The request test puts the static registration id back in a finally block, since that
 * field outlives the test.
 */
package com.norledor.liveindia.english;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.norledor.liveindia.english.common.ValidationHelper;
import com.norledor.liveindia.english.common.Variables;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.pushnotification.CommonUtilities;
import com.norledor.liveindia.english.pushnotification.GCMIntentService;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.utils.ConnectAlertDialog;
import com.norledor.liveindia.english.utils.DialogHelper;
import com.norledor.liveindia.english.utils.TypefaceUtils;
import com.norledor.liveindia.english.views.MyTextView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HelpersTest extends AppTestBase {

	/**
	 * Each builder's map must hold the one key bulk_data, whose string value is the JSON body; the
	 * keySet text "[bulk_data]" matches only a single-key set.
	 */
	private static JSONObject bulk(Map<String, String> params) throws Exception {
		assertEquals("[bulk_data]", params.keySet().toString());
		return new JSONObject(params.get("bulk_data"));
	}

	/**
	 * Clicks a button of the newest dialog, then idles the main looper so any work the click
	 * posted, such as a dismiss, has run before the dialog is returned for checks.
	 */
	private static AlertDialog click(int button) {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shown.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void requestBuildersPutTheirJsonUnderBulkData() throws Exception {
		JSONObject login = bulk(RequestBuilder.getLogin("a@b.co", "pw"));
		assertEquals("a@b.co", login.get("mail"));
		assertEquals("pw", login.get("password"));
		// Arguments go in as page, tid and per_page and must come back under those keys.
		JSONObject list = bulk(RequestBuilder.getnewsList("2", "5", "10"));
		assertEquals(List.of("2", "5", "10"), List.of(list.get("page"), list.get("tid"), list.get("per_page")));
		JSONObject comment = bulk(RequestBuilder.addComment("101", "1", "s", "n", "hi"));
		assertEquals("1", comment.get("userId"));
		assertEquals("hi", comment.get("comment_body_value"));
		String saved = ConstantData.GCM_REGISTRATION_ID;
		try {
			ConstantData.GCM_REGISTRATION_ID = "tok";
			JSONObject reg = bulk(RequestBuilder.getDeviceRegistration("dev"));
			// Comparing the whole JSON text also pins the key order and the constant devicetype
			// "1".
			assertEquals("{\"devicetype\":\"1\",\"devicetoken\":\"tok\",\"deviceid\":\"dev\"}", reg.toString());
			assertEquals("{\"devicetoken\":\"tok\"}", bulk(RequestBuilder.getDeviceUnRegistration()).toString());
			ConstantData.GCM_REGISTRATION_ID = null;
			// With no registration id the request is still built, but without a devicetoken key.
			assertFalse(bulk(RequestBuilder.getDeviceRegistration("dev")).has("devicetoken"));
		} finally {
			ConstantData.GCM_REGISTRATION_ID = saved;
		}
	}

	@Test
	public void validationRulesAtTheirBoundaries() {
		assertTrue(ValidationHelper.isValidEmail("demo@example.com"));
		assertFalse(ValidationHelper.isValidEmail("demo@example"));
		assertFalse(ValidationHelper.isValidEmail(null));
		// Phone boundaries: nine digits fail, ten pass, a plus sign with twelve digits passes,
		// fourteen digits fail, and letters fail.
		assertFalse(ValidationHelper.isValidPhoneNumber("123456789"));
		assertTrue(ValidationHelper.isValidPhoneNumber("1234567890"));
		assertTrue(ValidationHelper.isValidPhoneNumber("+911234567890"));
		assertFalse(ValidationHelper.isValidPhoneNumber("12345678901234"));
		assertFalse(ValidationHelper.isValidPhoneNumber("12345abcde"));
		// Text allows letters and spaces but no digits, and blank text fails; numbers are digits
		// only, with leading zeros allowed and no sign.
		assertTrue(ValidationHelper.isValidText("Ram Kumar"));
		assertFalse(ValidationHelper.isValidText("Ram1"));
		assertFalse(ValidationHelper.isValidText("  "));
		assertTrue(ValidationHelper.isValidNumber("0123"));
		assertFalse(ValidationHelper.isValidNumber("-1"));
		assertFalse(ValidationHelper.isValidNumber(" "));
		// Blank counts tabs and newlines as well as spaces.
		assertTrue(ValidationHelper.isNullOrBlank(null));
		assertTrue(ValidationHelper.isNullOrBlank(" \t\n"));
		assertFalse(ValidationHelper.isNullOrBlank(" a "));
	}

	@Test
	public void registerPushTokenRegistersOnlyWithoutSavedToken() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// With a DeviceToken saved, registration must start no service.
		prefs.edit().putString("DeviceToken", "saved").commit();
		Variables.RegisterPushToken(app);
		// Idling the main looper lets any start that the call posted happen before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		prefs.edit().remove("DeviceToken").commit();
		// Without a saved token, registration starts GCMIntentService with the c2dm REGISTRATION
		// action.
		Variables.RegisterPushToken(app);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", started.getAction());
	}

	@Test
	public void popupMessageShowsItsDialogOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		boolean[] ok = {false};
		// The positive listener sets the flag; the negative listener is null.
		DialogHelper.popupMessage(activity, "Title", "Message", "OK", "Cancel", (d, w) -> ok[0] = true,
				null, true);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(shown).getTitle().toString());
		assertEquals("Message", shadowOf(shown).getMessage().toString());
		assertEquals("Cancel", shown.getButton(BUTTON_NEGATIVE).getText().toString());
		assertEquals("OK", click(BUTTON_POSITIVE).getButton(BUTTON_POSITIVE).getText().toString());
		assertTrue(ok[0]);
		assertFalse(shown.isShowing());

		// A null negative label hides the negative button.
		DialogHelper.popupMessage(activity, "Next", "Message", "OK", null, null, null, true);
		shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown.isShowing());
		assertEquals(View.GONE, shown.getButton(BUTTON_NEGATIVE).getVisibility());
		DialogHelper.popupMessage(activity, "Again", "Message", "OK", null, null, null, true);
		assertSame("a second call while one shows does nothing", shown,
				ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void connectAlertDialogDefaultButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With only labels set, the negative button just closes the dialog, while the positive one
		// closes it and finishes the activity; once the activity is finishing, show builds no new
		// dialog.
		ConnectAlertDialog dialog = new ConnectAlertDialog(activity);
		dialog.setMessage("Quit?");
		dialog.setPositiveButton("Yes");
		dialog.setNegativeButton("No");
		dialog.show();
		assertFalse(click(BUTTON_NEGATIVE).isShowing());
		assertFalse(activity.isFinishing());
		dialog.show();
		AlertDialog shown = click(BUTTON_POSITIVE);
		assertFalse(shown.isShowing());
		assertTrue(activity.isFinishing());
		dialog.show();
		assertSame("not shown while finishing", shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void displayMessageBroadcastsMsgAndQuestionId() {
		Application app = RuntimeEnvironment.getApplication();
		// The extras msg and question_id must be copied onto a broadcast with the app's
		// DISPLAY_MESSAGE action; the last recorded broadcast is the one just sent.
		CommonUtilities.displayMessage(app, new Intent().putExtra("msg", "Hi").putExtra("question_id", "42"));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.norledor.liveindia.english.DISPLAY_MESSAGE", last.getAction());
		assertEquals("Hi", last.getStringExtra("msg"));
		assertEquals("42", last.getStringExtra("question_id"));
	}

	@Test
	public void typefaceComesFromTheMangalAsset() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The same Typeface object must reach MyTextView and applyTypeface, checked by identity
		// with assertSame.
		Typeface mangal = TypefaceUtils.getInstance(activity).getTypeface();
		assertNotNull(mangal);
		assertSame(mangal, new MyTextView(activity).getTypeface());
		TextView text = new TextView(activity);
		TypefaceUtils.getInstance(activity).applyTypeface(text);
		assertEquals("applyTypeface is regular, not italic", Typeface.NORMAL, text.getTypeface().getStyle());
		assertSame(mangal, text.getTypeface());
	}
}

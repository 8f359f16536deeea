/*
 * Drives LoginActivity, ResetPasswordActivity and RegistrationActivity through their fields and
 * buttons against the news server. A good login or registration must save the user in default
 * shared preferences and end with RESULT_OK and "Logout". Bad input must only toast and keep the
 * screen open.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.norledor.liveindia.english.model.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static LoginActivity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void logInSavesUserAndReturnsOk() {
		// The shared static label is reset first, as an earlier test may have left it at "Logout".
		ConstantData.login_logout_text = "Log in";
		LoginActivity activity = login();
		type(activity, R.id.edtEmail, "demo@example.com");
		type(activity, R.id.edtPassword, "secret1");
		click(activity, R.id.btnLogin);
		// The login answer arrives asynchronously, so the test waits until the activity finishes.
		waitFor(activity::isFinishing);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// User id "1" and name "Demo User" are the server's answer for this account.
		assertEquals("1", prefs.getString("userId", null));
		assertEquals("Demo User", prefs.getString("name", null));
		assertEquals("demo@example.com", prefs.getString("mail", null));
		assertEquals("Logged In", prefs.getString("status", null));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Logout", shadowOf(activity).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void logInRefusesEmptyFieldsAndShowsServerMessage() {
		LoginActivity activity = login();
		click(activity, R.id.btnLogin);
		assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
		// Clearing the toast record makes the next assertion prove that a new toast was shown for
		// email-only input.
		ShadowToast.reset();
		type(activity, R.id.edtEmail, "demo@example.com");
		click(activity, R.id.btnLogin);
		assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
		// Both fields are now filled, with a password the server refuses: the server's message is
		// toasted and the activity stays open.
		type(activity, R.id.edtPassword, "wrong!!");
		click(activity, R.id.btnLogin);
		waitFor(() -> "Invalid mail or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void forgotPasswordOpensResetWhoseButtonCloses() {
		LoginActivity activity = login();
		click(activity, R.id.btnForgotPassword);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		// The reset button closes the screen at once, with no wait.
		click(reset, R.id.btnRestPassword);
		assertTrue(reset.isFinishing());
	}

	@Test
	public void registrationSavesUserAndClosesLogin() {
		ConstantData.login_logout_text = "Log in";
		LoginActivity activity = login();
		click(activity, R.id.btnRegister);
		// Registration is started for a result, which LoginActivity receives below.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RegistrationActivity.class.getName(), started.intent.getComponent().getClassName());
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, started.intent).setup().get();
		// nanoTime makes the address unlike any earlier registration.
		String mail = "new" + System.nanoTime() + "@example.com";
		type(reg, R.id.edtEmail, mail);
		type(reg, R.id.edtName, "New User");
		type(reg, R.id.edtPassword, "secret2");
		type(reg, R.id.edtConfirmPassword, "secret2");
		click(reg, R.id.btnLogin);
		waitFor(reg::isFinishing);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(reg);
		assertFalse(prefs.getString("userId", "").isEmpty());
		assertEquals("New User", prefs.getString("name", null));
		assertEquals(mail, prefs.getString("mail", null));
		assertEquals("Logged In", prefs.getString("status", null));
		assertEquals("Logout", ConstantData.login_logout_text);
		// Hands the registration result to LoginActivity as onActivityResult would, after which
		// LoginActivity must finish itself with RESULT_OK and "Logout".
		shadowOf(activity).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Logout", shadowOf(activity).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void registrationChecksToastInOrder() {
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// The checks run in the order of the rows: blank name, email format, password length where
		// five characters fail, then a mismatch with the confirm field.
		String[][] steps = { // mail, name, password, confirm, toast: each step mends one fault only
				{ "bad", "", "12345", "1234", "Some Field are empty" },
				{ "bad", "Ann", "12345", "1234", "Invalid Email Address" },
				{ "ann@example.com", "Ann", "12345", "1234", "Invalid Password" },
				{ "ann@example.com", "Ann", "123456", "1234", "Password dosen't match" } };
		for (String[] s : steps) {
			type(reg, R.id.edtEmail, s[0]);
			type(reg, R.id.edtName, s[1]);
			type(reg, R.id.edtPassword, s[2]);
			type(reg, R.id.edtConfirmPassword, s[3]);
			click(reg, R.id.btnLogin);
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// No row passes every check, so the screen never closes.
		assertFalse(reg.isFinishing());
	}
}

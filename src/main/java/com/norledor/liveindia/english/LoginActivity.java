/*
 * Lets the user sign in with an email and password. onCreate wires the buttons to onClick, which
 * opens the reset-password or registration screen or, when both fields are non-empty, hands a POST
 * login request to the shared NetworManager. The id returned by addRequest is kept in loginId so
 * onSuccess can ignore replies to other requests. A reply with status 1 saves the user to default
 * SharedPreferences and ConstantData, then the activity finishes with RESULT_OK and a "result"
 * extra of "Logout". A successful registration ends this screen the same way through
 * onActivityResult.
 */
package com.norledor.liveindia.english;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.utils.KeyboardUtils;
import com.norledor.liveindia.english.views.MyTextView;

import org.json.JSONObject;

public class LoginActivity extends ActionBarActivity implements View.OnClickListener, Requestlistener {
	private TextView btnForgotPassword;
	private Button btnLogin;
	private Button btnRegister;
	private ImageButton btnFacebook;
	private ImageButton btnGoogle;
	private EditText edtEmail;
	private EditText edtPassword;
	private String email;
	private String password;

	/**
	 * Request code for RegistrationActivity; onActivityResult matches it to close this screen
	 * after a successful sign-up.
	 */
	private static final int INTENT_REGISTRATION = 1;

	/**
	 * Default SharedPreferences, fetched at the end of onCreate and written in onSuccess when a
	 * login succeeds.
	 */
	private SharedPreferences sharedPreferences;
	private PreferenceManager prefsManager;
	/**
	 * Id returned by addRequest for the latest login request; onSuccess acts only on a reply
	 * carrying this id. It stays 0 until doLogin runs.
	 */
	private int loginId;
	LinearLayout layout_linear,layout_linear_user_password;
	private TextView txt_ya,txt_abhitak,txt_loginfor_email;
	ScrollView layout_scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initActionBar();
		btnForgotPassword = (TextView) findViewById(R.id.btnForgotPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnFacebook = (ImageButton) findViewById(R.id.btnFacebook);
		btnGoogle = (ImageButton) findViewById(R.id.btnGoogle);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		
		
		txt_ya=(TextView) findViewById(R.id.txt_ya);
		txt_abhitak=(TextView) findViewById(R.id.txt_abhitak);
		txt_loginfor_email=(TextView) findViewById(R.id.txt_loginfor_email);
		
		layout_scroll=(ScrollView) findViewById(R.id.layout_scroll);
		layout_linear=(LinearLayout) findViewById(R.id.layout_linear);
		layout_linear_user_password=(LinearLayout) findViewById(R.id.layout_linear_user_password);
		
		if(ConstantData.theme_color==0 || ConstantData.theme_color==1)
		{
		}
		else if(ConstantData.theme_color==2)
		{
		}
		// All five buttons share onClick, which tells them apart by comparing the view reference.
		btnForgotPassword.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnGoogle.setOnClickListener(this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	

	/**
	 * Asks the NetworManager singleton to show progress, registers this activity as a listener so
	 * its onSuccess receives the reply, and queues the login POST; the returned id goes to
	 * loginId.
	 */
	private void doLogin(String email, String password) {
		NetworManager networManager = NetworManager.getInstance();
		networManager.isProgressVisible(true);
		networManager.addListener(this);
		loginId = networManager.addRequest(RequestBuilder.getLogin(email, password), RequestMethod.POST,
					this, RequestBuilder.METHOD_LOGIN);
	}

	@Override
	public void onClick(View view) {
		if (view == btnForgotPassword) {
			KeyboardUtils.hideKeyboard(edtEmail);
			Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
			startActivity(intent);
		} else if (view == btnLogin) {
			// Values are taken as typed, without trimming, so the check below rejects only a field
			// of length 0.
			email = edtEmail.getText().toString();
			password = edtPassword.getText().toString();
			if (email.length() != 0 && password.length() != 0) {
				doLogin(email, password);
			} else {
				Toast.makeText(LoginActivity.this, "Please enter username and password", Toast.LENGTH_SHORT).show();
			}
		} else if (view == btnRegister) {
			KeyboardUtils.hideKeyboard(edtEmail);
			Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
			// Started for a result so that a completed registration also closes this screen (see
			// onActivityResult).
			startActivityForResult(intent, INTENT_REGISTRATION);
		} else if (view == btnFacebook) {
		} else if (view == btnGoogle) {
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK matters, so a cancelled registration leaves the login screen open.
		// RegistrationActivity sets ConstantData.login_logout_text to "Logout" before returning,
		// and that label is passed up to this activity's caller.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_REGISTRATION:
				setResult(RESULT_OK, new Intent().putExtra("result", ConstantData.login_logout_text));
				finish();
				break;
			}
		}
	}

	/**
	 * Replaces the standard title, home and up views with the custom_action_field layout; its
	 * title shows hintlogin and finishes the screen when tapped.
	 */
	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated without a parent; its layout parameters are supplied in setCustomView below.
		View mActionBarView = layoutInflater.inflate(R.layout.custom_action_field, null);
		MyTextView mActionBarTitle = (MyTextView) mActionBarView.findViewById(R.id.txtActionBarTitle);
		mActionBarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mActionBarTitle.setText(getString(R.string.hintlogin));
		actionBar.setTitle("");
		actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		mActionBarTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * android.R.id.home finishes the screen and reports the item as handled; any other item goes
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHomeSelected = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			isHomeSelected = super.onOptionsItemSelected(item);
			break;
		}
		return isHomeSelected;
	}

	@Override
	public void onError(int id, String message) {

	}

	@Override
	public void onSuccess(int id, String data) {
		// NetworManager is shared, so replies whose id is not loginId are ignored.
		if (id == loginId) {
			Log.e("Login Response ", data);
			JSONObject object = null;
			try {
				object = new JSONObject(data);
				Log.e("Json Response ", "" + object);
				// The expected reply is a JSON object with an integer "status"; 1 means success,
				// and "data" is then an array whose first element holds "uid" and "name".
				if (object.getInt("status")==1) {
					object = object.getJSONArray("data").getJSONObject(0);
					
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("userId",object.getString("uid"));
					editor.putString("name",object.getString("name"));
					// The stored mail is read from the field when the reply arrives, not from the
					// email captured at click time.
					editor.putString("mail",edtEmail.getText().toString());
					editor.putString("status","Logged In");
					
					// commit writes synchronously, so the saved user is in place before finish.
					editor.commit();
					ConstantData.userId=object.getString("uid");
					ConstantData.name=object.getString("name");
					ConstantData.mail=edtEmail.getText().toString();
					// SettingActivity.PrefsFragment shows this label on its login entry and logs
					// out when it reads "Logout".
					ConstantData.login_logout_text="Logout";
					setResult(RESULT_OK, new Intent().putExtra("result", ConstantData.login_logout_text));
					finish();
				}
				 else {
					Toast.makeText(this, object.getString("status_message"), Toast.LENGTH_LONG).show();
				 }
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Login failed, please try again", Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Collects email, name, password and confirmation, validates them in onClick and sends a POST
 * registration request through the shared NetworManager. The id from addRequest is kept in
 * registrationId so onSuccess reacts only to its own reply. A reply with status 1 saves the new
 * user to default SharedPreferences and ConstantData under the same keys LoginActivity uses. The
 * activity then finishes with RESULT_OK, which LoginActivity turns into its own successful result.
 */
package com.norledor.liveindia.english;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.views.MyTextView;

import org.json.JSONObject;

public class RegistrationActivity extends ActionBarActivity implements View.OnClickListener, Requestlistener {
	private Button btnLogin;
	private EditText edtEmail;
	private EditText edtName;
	private EditText edtPassword;
	private EditText edtConfirmPassword;
	private String email;
	private String name;
	private String password;
	private String confirmPassword;
	/**
	 * Id returned by addRequest in register; onSuccess compares replies against it.
	 */
	private int registrationId;
	LinearLayout layout_linear_register;
	ScrollView layout_scroll_register;
	TextView txt_agree,txt_your_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		initActionBar();
		
		btnLogin = (Button) findViewById(R.id.btnLogin);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtName = (EditText) findViewById(R.id.edtName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
		
		
		layout_linear_register=(LinearLayout) findViewById(R.id.layout_linear_register);
		layout_scroll_register=(ScrollView) findViewById(R.id.layout_scroll_register);
		txt_agree=(TextView)findViewById(R.id.txt_agree);
		txt_your_account=(TextView)findViewById(R.id.txt_your_account);
		
		if(ConstantData.theme_color==0 || ConstantData.theme_color==1)
		{
		}
		else if(ConstantData.theme_color==2)
		{
		}
		// Only the submit button, named btnLogin here, is wired to onClick.
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == btnLogin) {
			email = edtEmail.getText().toString().trim();
			name = edtName.getText().toString().trim();
			password = edtPassword.getText().toString().trim();
			confirmPassword = edtConfirmPassword.getText().toString().trim();
			// Checks run in order and stop at the first failure: any field empty after trimming,
			// then email format, then the password rule from ConstantData, then whether password
			// and confirmation match.
			if (email.length() == 0 || name.length() == 0 || password.length() == 0 || confirmPassword.length() == 0) {
				Toast.makeText(RegistrationActivity.this, "Some Field are empty", Toast.LENGTH_SHORT).show();
			} 
			else if(ConstantData.isValidEmail(edtEmail.getText().toString().trim())==false)
			{
				Toast.makeText(RegistrationActivity.this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
			}
			
			else if(ConstantData.isValidPassword(edtPassword.getText().toString())==false)
			{
				Toast.makeText(RegistrationActivity.this, "Invalid Password", Toast.LENGTH_SHORT).show();
			}
			
			else if(!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim()))
			{
				Toast.makeText(RegistrationActivity.this, "Password dosen't match", Toast.LENGTH_SHORT).show();
			}
		
			else {
				Log.e("msg :", email + " " + name);
				// The password goes as typed, as LoginActivity sends it, so the same text logs in.
				register(email, name, edtPassword.getText().toString());
			}
		}
	}

	/**
	 * Same sequence as LoginActivity.doLogin: progress on, this activity added as listener,
	 * request queued and its id kept for onSuccess.
	 */
	private void register(String email, String name, String password) {

		
		NetworManager networManager = NetworManager.getInstance();
		networManager.isProgressVisible(true);
		networManager.addListener(this);
		registrationId = networManager.addRequest(RequestBuilder.getRegister(email, name, password), RequestMethod.POST,
					this, RequestBuilder.METHOD_REGISTER);
		Log.e("returned_registrationId", registrationId+"");
	}

	/**
	 * Same custom title bar as the login screen, titled hintregister; tapping the title finishes
	 * with the default RESULT_CANCELED, so LoginActivity stays open.
	 */
	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		LayoutInflater layoutInflater = getLayoutInflater();
		View mActionBarView = layoutInflater.inflate(R.layout.custom_action_field, null);
		MyTextView mActionBarTitle = (MyTextView) mActionBarView.findViewById(R.id.txtActionBarTitle);
		mActionBarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mActionBarTitle.setText(getString(R.string.hintregister));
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
	 * android.R.id.home finishes the screen; any other item is left to the superclass.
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
		// Replies for other request ids from the shared NetworManager are ignored.
		if (id == registrationId) {
			Log.e("Registration Response", data);
			JSONObject object = null;
			try {
				object = new JSONObject(data);
				Log.e("Registration Json Response" ,""+object);
				// Status 1 means success; the first element of the "data" array then holds the new
				// user's "uid" and "name".
				if (object.getInt("status")==1) {
					object = object.getJSONArray("data").getJSONObject(0);
					SharedPreferences sharedPreferences = PreferenceManager .getDefaultSharedPreferences(RegistrationActivity.this);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("userId",object.getString("uid"));
					editor.putString("name",object.getString("name"));
					// PrefsFragment reads "status" to choose its login label.
					editor.putString("mail",edtEmail.getText().toString());
					editor.putString("status","Logged In");
					// commit writes synchronously, so the user is saved before the screen closes.
					editor.commit();
					ConstantData.userId=object.getString("uid");
					ConstantData.name=object.getString("name");
					ConstantData.mail=edtEmail.getText().toString();
					ConstantData.login_logout_text="Logout";
					// No extra is attached; LoginActivity builds its own result from
					// ConstantData.login_logout_text, set to "Logout" just above.
					setResult(RESULT_OK);
					finish();

				} 
				else {
					Toast.makeText(RegistrationActivity.this, object.getString("status_message"), Toast.LENGTH_LONG).show();
				 }
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(RegistrationActivity.this, "Registration failed, please try again", Toast.LENGTH_LONG).show();
			}
		}
	}
}

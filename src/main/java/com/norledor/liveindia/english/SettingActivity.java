/*
 * Hosts the settings screen. onCreate reads the saved theme value, applies the light theme before
 * any view exists, builds the custom title bar and shows PrefsFragment in place of the content.
 * PrefsFragment loads the preferences from XML and labels the login entry from the saved "status"
 * key. Tapping that entry either logs out in place or opens LoginActivity for a result. While the
 * fragment is resumed, the push checkbox triggers device registration or unregistration requests,
 * and a change in the theme list restarts MainActivity.
 */
package com.norledor.liveindia.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.views.MyTextView;

@SuppressLint("CommitPrefEdits")
public class SettingActivity extends ActionBarActivity {
	public static final String TAG = "THEMES";
	private boolean isChecked;
	private boolean isLight;
	private int oldTheme;
	private int currentTheme;
	private TextView tv;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		 // The theme is stored as a string; a missing value defaults to "1", and a non-numeric one
		 // would make parseInt throw NumberFormatException.
		 oldTheme = Integer.parseInt(sp.getString("list_preference", "1"));
		 Log.e("oldTheme :",oldTheme+"");
		 // setTheme has to run before any view is created, so toggleTheme comes before
		 // initActionBar and the fragment transaction.
		 toggleTheme();
		 initActionBar();
		 FragmentManager mFragmentManager = getFragmentManager();
		 FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		 PrefsFragment mPrefsFragment = new PrefsFragment();
		 // The fragment replaces the activity's content area (android.R.id.content), so no
		 // setContentView is needed.
		 mFragmentTransaction.replace(android.R.id.content, mPrefsFragment);
		 mFragmentTransaction.commit();
	}

	/**
	 * Applies the light custom theme.
	 */
	private void toggleTheme() {
		setTheme(R.style.HoloLightCustom);
	}

private void initActionBar() {
ActionBar actionBar = getSupportActionBar();
actionBar.setDisplayShowCustomEnabled(true);
actionBar.setDisplayShowTitleEnabled(false);
actionBar.setDisplayHomeAsUpEnabled(false);
actionBar.setHomeButtonEnabled(false);
actionBar.setDisplayShowHomeEnabled(false);
LayoutInflater mInflater = getLayoutInflater();
View mActionBarView = mInflater.inflate(R.layout.custom_action_field, null);
MyTextView mActionBarTitle = (MyTextView) mActionBarView.findViewById(R.id.txtActionBarTitle);
// Title color and back icon follow ConstantData.theme_color: 2 gives white text with the dark back
// icon, 1 black text with the light one, and any other value keeps the layout's defaults.
if(ConstantData.theme_color==2)
{
	mActionBarTitle.setTextColor(Color.parseColor("#ffffff"));
	mActionBarTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.abc_ic_ab_back_holo_dark,0, 0, 0);
}
else if(ConstantData.theme_color==1)
{
	mActionBarTitle.setTextColor(Color.parseColor("#000000"));
	mActionBarTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.abc_ic_ab_back_holo_light,0, 0, 0);
}
mActionBarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
mActionBarTitle.setText(getString(R.string.hintsetting));
actionBar.setTitle("");
actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
mActionBarTitle.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View view) {
finish();
}
});
}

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


	/**
	 * Shows the preferences and reacts to changes of the push and theme settings
	 * while it is resumed.
	 */
	@SuppressLint("NewApi")
	public static class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,Requestlistener {
	/**
	 * Request code for LoginActivity; onActivityResult checks it before reading the result.
	 */
	private static final int INTENT_LOGIN = 1;
	/**
	 * Id returned by addRequest for the latest push registration change; -1 until one is sent.
	 */
	private int deviceRegistrationId = -1;
	private int deviceUnRegistrationId = -1;
	private NetworManager networManager;
	
	/**
	 * A public no-argument constructor lets the framework recreate the fragment, for example after
	 * a configuration change.
	 */
	public PrefsFragment() {
	super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	networManager = NetworManager.getInstance();
	// Subscribes to the shared NetworManager instance, so callbacks for other screens' requests
	// can arrive here too, until onDestroy.
	networManager.addListener(this);
	addPreferencesFromResource(R.xml.preferences);
	// "Logged In" in "status", written by LoginActivity and RegistrationActivity, selects
	// "Logout"; any other value, including a missing key, selects "Log in".
	if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("status", "").equals("Logged In")) {
		ConstantData.login_logout_text="Logout";
	} else {
		ConstantData.login_logout_text="Log in";
	}
	findPreference("login").setTitle(ConstantData.login_logout_text);
	// The click handler checks the shared label, not the stored status, so login and logout must
	// keep ConstantData.login_logout_text in step.
	findPreference("login").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			if (ConstantData.login_logout_text.equals("Logout")) {
				logout();
			} else {
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult.
				startActivityForResult(new Intent(getActivity(), LoginActivity.class), INTENT_LOGIN);
			}
			return true;
		}
	});
	}

	/**
	 * Clears the saved user as LoginActivity wrote it, and ConstantData's copy.
	 */
	private void logout() {
		// Removing "status" makes onCreate choose "Log in" the next time the screen opens; commit
		// writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("userId").remove("name")
				.remove("mail").remove("status").commit();
		ConstantData.userId = "";
		ConstantData.name = "";
		ConstantData.mail = "";
		ConstantData.login_logout_text = "Log in";
		findPreference("login").setTitle(ConstantData.login_logout_text);
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		// Only a successful login changes anything; the "result" extra comes from LoginActivity,
		// which sets it to "Logout" on its success paths.
		if (requestCode == INTENT_LOGIN && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("result");
			Log.e("result :",result+"");
			ConstantData.login_logout_text=result;
			findPreference("login").setTitle(result);
				
		}	
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	
		// Push toggle: a true value sends a device registration request, a false value an
		// unregistration request.
		if (key.equals("checkbox_preference")) {
		boolean enablePush = sharedPreferences.getBoolean(key, true);
		Log.e("enablePush", enablePush + "");
		if (enablePush) {
			doRegisterDevice();
		} else {
			doUnRegisterDevice();
		}
	} else if (key.equals("list_preference")) {
		// The new theme number goes into ConstantData for later title bars. MainActivity is then
		// started with FLAG_ACTIVITY_CLEAR_TOP, which, when MainActivity is already in the task,
		// removes the activities above it, this screen included.
		String prefList = sharedPreferences.getString("list_preference", "1");
		Log.e("prefList : ",prefList);
		ConstantData.theme_color=Integer.parseInt(prefList);

		Intent mainIntent=new Intent(getActivity(), MainActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
	} else if (key.equals("login")) {
		
	}

	}

	private void doRegisterDevice() {
	networManager.isProgressVisible(true);
	// The device id comes from the "deviceid" preference and falls back to an empty string when
	// none was saved.
	String tempDeviceId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("deviceid", "");
	deviceRegistrationId = networManager.addRequest(RequestBuilder .getDeviceRegistration(tempDeviceId), RequestMethod.POST, getActivity(),	RequestBuilder.METHOD_DEVICE_REGISTRATION);
	Log.e("RegisterID : ", "ID"+deviceRegistrationId);
	Log.e("DeviceID : ", "DeviceID"+tempDeviceId);
	}

	/**
	 * Sends the unregistration request; no device id is read here.
	 */
	private void doUnRegisterDevice() {
	networManager.isProgressVisible(true);
	deviceRegistrationId = networManager.addRequest(RequestBuilder .getDeviceUnRegistration(), RequestMethod.POST, getActivity(), RequestBuilder.METHOD_DEVICE_UNREGISTRATION);
	Log.e("UnRegisterID : ", "ID"+deviceRegistrationId);
	}

	@Override
	public void onError(int id, String message) {

	}

	@Override
	public void onSuccess(int id, String data) {

	}

	@Override
	public void onResume() {
	super.onResume();
	// The change listener is active only between onResume and onPause, so preference changes made
	// while the screen is hidden start no requests.
	getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
	super.onPause();
	// Paired with the registration in onResume.
	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
	// Added in onCreate; the shared NetworManager must not keep a closed screen.
	networManager.removeListener(this);
	super.onDestroy();
	}
	}
}

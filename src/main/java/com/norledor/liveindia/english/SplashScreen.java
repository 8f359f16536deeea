/*
 * Starts the app: it copies the saved user and push settings from the default SharedPreferences
 * into ConstantData, then checks the GCM registration. If an id is already known it waits two
 * seconds, and if not it asks for one and polls for it on a worker thread; both paths end in
 * openNextActivity. openNextActivity compares the current registration id and device id with the
 * pair last confirmed by the server and, when push is on and either differs, posts them on a
 * background thread. It then starts MainActivity without waiting for the post. A reply with status
 * 1 saves the new pair, so later launches skip the post until something changes.
 */
package com.norledor.liveindia.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.ConstantData;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements Requestlistener{

	private final int SPLASH_DISPLAY_LENGTH = 1000;
	private NetworManager networManager;
	private int deviceRegistrationId = -1;
	private String tempRegistrationId= "", tempDeviceId = "";
	private String deviceId = "";
	private  boolean receivePush = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launcher intent that arrives while the task already has activities below this one just
		// finishes, so the user returns to the running task instead of getting a second splash and
		// MainActivity.
		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			Log.w("SplashActivity",
					"Main Activity is not the root.  Finishing Main Activity instead of launching.");
			finish();
			return;
		}
		setContentView(R.layout.splash);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
		ConstantData.userId = sharedPrefs.getString("userId", "");
		ConstantData.name = sharedPrefs.getString("name", "");
		ConstantData.mail = sharedPrefs.getString("mail", "");
		ConstantData.GCM_REGISTRATION_ID = sharedPrefs.getString("gcm_reg_id", "");
		// Push is treated as enabled when the preference has never been written.
		receivePush = sharedPrefs.getBoolean("checkbox_preference", true);
		
		// These two hold the pair the server last accepted and are compared in openNextActivity
		// against the current values to decide whether to post again.
		tempRegistrationId = sharedPrefs.getString("gcm_reg_id", "");
		tempDeviceId = sharedPrefs.getString("deviceid", "");

		getRegisterIDForGCM();

	}

	private void getRegisterIDForGCM() {
		try {
			// Check that the device supports GCM (should be in a try / catch)
			GCMRegistrar.checkDevice(this);

			// Check the manifest to be sure this app has all the required
			// Permissions
			GCMRegistrar.checkManifest(this);

			// If the id loaded from preferences differs from the one GCMRegistrar holds, it is
			// cleared so the registration branch runs; for example, saved "abc" against registrar
			// "xyz" leads to a new registration request.
			String registerId = GCMRegistrar.getRegistrationId(this);
			Log.e("device token : ", ConstantData.GCM_REGISTRATION_ID); 
			

			if (!ConstantData.GCM_REGISTRATION_ID.equals(registerId)) {

				// Clear the global var to ensure we will try to re-register
				ConstantData.GCM_REGISTRATION_ID = "";
			}

			// With no id, this requests registration and polls every 500 ms on a worker thread.
			// openNextActivity runs once ConstantData.GCM_REGISTRATION_ID is non-empty, or after
			// 10 seconds without an id (no network, or registration failed).
			if (ConstantData.GCM_REGISTRATION_ID.equals("")) {
				GCMRegistrar.register(SplashScreen.this,
						ConstantData.GCM_SENDER_ID);
				// Wait in the background until the registration id has been received
				new Thread(new Runnable() {
					public void run() {
						try {
							// Gives this worker thread a Looper; in this branch openNextActivity,
							// including startActivity, is called from this thread, not the main
							// thread.
							Looper.prepare();
							for (int i = 0; i < 20 && ConstantData.GCM_REGISTRATION_ID
									.equals(""); i++)
								Thread.sleep(500);
							Log.i("Hairstylist GCM SenderId",
									ConstantData.GCM_REGISTRATION_ID);
							openNextActivity();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			} else {
				Log.i("Spash screen GCM SenderId",
						ConstantData.GCM_REGISTRATION_ID);

				// The Handler is created in onCreate on the main thread, so openNextActivity runs
				// there after 2000 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						openNextActivity();
					}
				}, 2000);

			}

		} catch (Exception e) {
			// Any exception from the GCM checks still leads to MainActivity after two seconds,
			// just without a registration id.
			e.printStackTrace();
			Log.e("Error in SplashScreen", e.toString());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					openNextActivity();
				}
			}, 2000);

		}

	}

	private void openNextActivity() {

		deviceId = readDeviceId();
		
		if(receivePush){
			// A post is made only when push is on and the token or the device id differs from the
			// saved pair: saved "abc"/"123" against current "abc"/"123" posts nothing, while
			// current "abc"/"456" posts.
			if(!(tempRegistrationId.equals(ConstantData.GCM_REGISTRATION_ID) && (deviceId.equals(tempDeviceId)))){
				
				
					// UpdatePushToken does blocking HTTP, so it runs on its own thread and
					// MainActivity opens without waiting for it.
					Thread bgThread = new Thread(new Runnable() {
							public void run() {
								UpdatePushToken(deviceId);
							}
						});
						bgThread.start();
				}
				
		}
				
		

		Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
		startActivity(mainIntent);
		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	/**
	 * Sends the device registration through the shared NetworManager with this activity as
	 * listener and keeps the request id, so onSuccess can tell this reply apart from others.
	 */
	private void doRegisterDevice(String deviceId) {

		networManager = NetworManager.getInstance();
		networManager.isProgressVisible(false);
		networManager.addListener(SplashScreen.this);
		deviceRegistrationId = networManager.addRequest(RequestBuilder.getDeviceRegistration(deviceId), RequestMethod.POST, SplashScreen.this, RequestBuilder.METHOD_DEVICE_REGISTRATION);

	}
	
	
	/**
	 * Blocking: must be called off the main thread. Builds a POST URL whose bulk_data query
	 * parameter is the URL-encoded JSON, such as
	 * {"devicetoken":"abc","devicetype":"1","deviceid":"123"}. Any failure (network, a reply that
	 * is not JSON, a missing status) is only logged and nothing is saved, so the saved pair still
	 * differs and the next launch posts again.
	 */
	public void UpdatePushToken(String deviceId) {

		try {
			StringBuilder DeviceReg = new StringBuilder(
					"http://news-service.example/ws2/");

			DeviceReg.append(RequestBuilder.METHOD_DEVICE_REGISTRATION).append("?bulk_data=");

			JSONObject paramters = new JSONObject();
			
			paramters.put("devicetoken", ConstantData.GCM_REGISTRATION_ID);
			paramters.put("devicetype", "1");
			paramters.put("deviceid", deviceId);

			String serviceParam = paramters.toString();
			DeviceReg.append(URLEncoder.encode(serviceParam));

			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(DeviceReg.toString());

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			String responseFromServer = EntityUtils.toString(entity);

			JSONObject respobj = new JSONObject(responseFromServer);
			int status = respobj.getInt("status");
			
			// Only status 1 saves the pair; any other status leaves the old values and the post is
			// retried on the next launch.
			if (status == 1) {
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("gcm_reg_id", ConstantData.GCM_REGISTRATION_ID);
				editor.putString("deviceid", deviceId);
				editor.commit();
			}

		} catch (Exception ex) {
			Log.w("ex", ex);

		}

	}


	@Override
	public void onSuccess(int reqId, String response) {
		
		// Replies to other requests are ignored. deviceRegistrationId stays -1 until
		// doRegisterDevice has queued a request.
		if(reqId == deviceRegistrationId){
			try {
				
				Log.e("Response", response);
				
				JSONObject respobj = new JSONObject(response);
				int status = respobj.getInt("status");
				
				if (status == 1) {
					
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("gcm_reg_id", ConstantData.GCM_REGISTRATION_ID);
					editor.putString("deviceid", deviceId);
					editor.commit();
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int reqId, String reason) {
		
	}
	
	
	/**
	 * Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when that id is
	 * null or the call throws, for example with a SecurityException when the phone-state
	 * permission is missing.
	 */
	private String readDeviceId(){
		
		String deviceId;
		
		try {
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			deviceId = tm.getDeviceId();
			
			if(deviceId == null){
				deviceId =  android.provider.Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
			} 
			
			
		} catch (Exception e) {
			e.printStackTrace();
			deviceId =  android.provider.Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 

		}
		
		return deviceId;
		
	}

}

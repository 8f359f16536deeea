/*
 * A broadcast receiver whose onReceive does nothing with the context or intent it receives.
 */
package com.norledor.liveindia.english.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}
	

}

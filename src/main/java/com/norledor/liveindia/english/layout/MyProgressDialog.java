package com.norledor.liveindia.english.layout;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of a running request. It shows as soon as it is made.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setMessage("Loading...");
		setCancelable(false);
		show();
	}
}

/*
 * Shows an email field and a reset button under the custom title bar. Pressing the button, tapping
 * the title or choosing home only finishes the activity, returning to the screen that opened it;
 * no request is sent and no result is set.
 */
package com.norledor.liveindia.english;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norledor.liveindia.english.views.MyTextView;

public class ResetPasswordActivity extends ActionBarActivity implements View.OnClickListener {
	private Button btnRestPassword;
	private EditText edtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpassword);
		initActionBar();
		btnRestPassword = (Button) findViewById(R.id.btnRestPassword);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		btnRestPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only finishes the screen; the entered email is not read here.
		if (v == btnRestPassword) {
			finish();
		}
	}

	/**
	 * Builds the same custom title bar as the login and registration screens, titled
	 * hintresetpassword; here the text is set after setCustomView, on the same inflated view.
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
		actionBar.setTitle("");
		actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		mActionBarTitle.setText(getString(R.string.hintresetpassword));
		mActionBarTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * android.R.id.home finishes the screen and counts as handled; other items go to the
	 * superclass.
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
}

/*
 * An alert dialog wrapper that forwards its title, message, cancelable and button setters to an
 * AlertDialog.Builder. On show(), it creates and displays a new dialog from that builder, so
 * settings must be made before show(). The wrapper's own AlertDialog window is not shown by this
 * class, and isShowing reports on the built dialog instead. The context must be an Activity, which
 * show() checks and the default button listeners finish.
 */
package com.norledor.liveindia.english.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConnectAlertDialog extends AlertDialog{

	protected Builder builder;
	protected Context context;
	protected Activity activity; 
	/**
	 * Null until show() builds a dialog, and replaced on each later show().
	 */
	private AlertDialog shown;
	
	public ConnectAlertDialog(Context context) {
		super(context);
		this.context = context;
		// Throws ClassCastException when the context is not an Activity.
		activity = (Activity) this.context;
		setBuilder();
	}
	
	public ConnectAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		activity = (Activity) this.context;
		setBuilder(theme);
	}
	
	protected void setBuilder() {
		builder = new AlertDialog.Builder(context);
	}
	
	/**
	 * The themed path also presets an empty title, an empty message and an empty-text positive
	 * button that finishes the activity; later setters overwrite them.
	 */
	protected void setBuilder(int theme) {
		builder = new AlertDialog.Builder(context, theme);
		setTitle("");
		setMessage("");
		setPositiveButton("");
	}

	public void setTitle(String title) {
		this.builder.setTitle(title);
	}

	public void setTitle(int resid) {
		this.builder.setTitle(resid);
	}

	public void setMessage(String message) {
		this.builder.setMessage(message);
	}

	public void setMessage(int resid) {
		this.builder.setMessage(resid);
	}

	public void setCancelable(boolean enabled) {
		this.builder.setCancelable(enabled);
	}

	public void setPositiveButton(String text) {
		setPositiveButton(text, new PositiveButtonClickListener());
	}

	public void setPositiveButton(int resid) {
		setPositiveButton(resid, new PositiveButtonClickListener());
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener onClickListner) {
		this.builder.setPositiveButton(text, onClickListner);
	}

	public void setPositiveButton(int resid, DialogInterface.OnClickListener onClickListner) {
		this.builder.setPositiveButton(resid, onClickListner);
	}

	public void setNegativeButton(String text) {
		this.builder.setNegativeButton(text, new NegativeButtonClickListener());
	}

	public void setNegativeButton(int resid) {
		this.builder.setNegativeButton(resid, new NegativeButtonClickListener());
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener onClickListner) {
		this.builder.setNegativeButton(text, onClickListner);
	}

	public void setNegativeButton(int resid, DialogInterface.OnClickListener onClickListner) {
		this.builder.setNegativeButton(resid, onClickListner);
	}

	public void show() {
		// Skips showing while the activity is finishing, since its window may be going away; each
		// successful call builds a fresh dialog from the builder's current settings.
		if (builder != null && !activity.isFinishing()) {
            shown = builder.create();
            shown.show();
		}
	}

	/** Whether the dialog that show() built is showing; DialogHelper asks it. */
	@Override
	public boolean isShowing() {
		return shown != null && shown.isShowing();
	}

	/**
	 * The default listener for the positive setters that take only text or a resource id: it
	 * cancels and dismisses the dialog, then finishes the host activity.
	 */
	protected class PositiveButtonClickListener implements
			DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			dialog.dismiss();
			activity.finish();
		}

	}

	protected class NegativeButtonClickListener implements
			DialogInterface.OnClickListener {

		/**
		 * The default listener for the negative setters that take only text or a resource id: it
		 * cancels only, leaving the activity running.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}

	}
	
}

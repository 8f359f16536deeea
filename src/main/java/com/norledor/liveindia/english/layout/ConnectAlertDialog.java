/*
 * An AlertDialog subclass whose setters all write into an internal AlertDialog.Builder. show()
 * builds a separate dialog from that builder and shows it unless the activity is finishing. The
 * default positive button cancels the dialog and finishes the activity, while the default negative
 * button only cancels.
 */
package com.norledor.liveindia.english.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConnectAlertDialog extends AlertDialog {
	protected Context context;
	protected Activity activity;
	protected Builder builder;

	public ConnectAlertDialog(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException; show() and the
		// positive listener both rely on it.
		activity = (Activity) context;
		setBuilder();
	}

	public ConnectAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		activity = (Activity) context;
		setBuilder(theme);
	}

	protected void setBuilder() {
		builder = new Builder(this.context);
	}

	/**
	 * Only the themed constructor reaches this path, which preloads an empty title, an empty
	 * message and a positive button that finishes the activity.
	 */
	protected void setBuilder(int theme) {
		builder = new Builder(this.context, theme);
		setTitle("");
		setMessage("");
		setPositiveButton("");
	}

	public void setTitle(String title) {
		this.builder.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		this.builder.setTitle(titleId);
	}

	public void setMessage(String message) {
		this.builder.setMessage(message);
	}

	public void setMessage(int messageId) {
		this.builder.setMessage(messageId);
	}

	public void setCancelable(boolean cancelable) {
		this.builder.setCancelable(cancelable);
	}

	/**
	 * Without an explicit listener the positive button gets PositiveButtonClickListener, which
	 * closes the activity.
	 */
	public void setPositiveButton(String text) {
		setPositiveButton(text, new PositiveButtonClickListener());
	}

	public void setPositiveButton(int textId) {
		setPositiveButton(textId, new PositiveButtonClickListener());
	}

	public void setPositiveButton(String text, OnClickListener onClickListner) {
		this.builder.setPositiveButton(text, onClickListner);
	}

	public void setPositiveButton(int textId, OnClickListener onClickListner) {
		this.builder.setPositiveButton(textId, onClickListner);
	}
	public void setNegativeButton(String text) {
		this.builder.setNegativeButton(text, new NegativeButtonClickListener());
	}

	public void setNegativeButton(int textId) {
		this.builder.setNegativeButton(textId, new NegativeButtonClickListener());
	}

	public void setNegativeButton(String text, OnClickListener onClickListner) {
		this.builder.setNegativeButton(text, onClickListner);
	}

	public void setNegativeButton(int textId, OnClickListener onClickListner) {
		this.builder.setNegativeButton(textId, onClickListner);
	}
	/**
	 * Each call creates a new dialog from the builder, so settings made after this call do not
	 * reach a dialog that is already showing.
	 */
	public void show() {
		if (builder != null) {
			if (!activity.isFinishing())
				builder.create().show();
		}
	}

	protected class PositiveButtonClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
			dialog.dismiss();
			// Ends the owning activity after the dialog closes.
			activity.finish();
		}
	}
	
	protected class NegativeButtonClickListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.cancel();
		}
	}

}

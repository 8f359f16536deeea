/*
 * Shows a ConnectAlertDialog through one static slot. The Integer overloads turn non-null resource
 * ids into strings with getString, leave null ids as null, and hand off to the String overload,
 * which does the work. That overload builds and shows a new dialog only when none exists or the
 * last one is no longer showing. Otherwise the call is dropped, not queued.
 */
package com.norledor.liveindia.english.utils;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogHelper {

	private static ConnectAlertDialog dialog = null;

	public static void popupMessage(Activity context, Integer titleId,
			Integer messageId, Integer okLabelId, Integer cancelLabelId,
			DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener,
			boolean isCancellable) {

		String titleStr = null;
		String messageStr = null;
		String okLabelStr = null;
		String cancelLabelStr = null;

		if (titleId != null)
			titleStr = context.getString(titleId);

		if (messageId != null)
			messageStr = context.getString(messageId);

		if (okLabelId != null)
			okLabelStr = context.getString(okLabelId);

		if (cancelLabelId != null)
			cancelLabelStr = context.getString(cancelLabelId);

		popupMessage(context, titleStr, messageStr, okLabelStr, cancelLabelStr,
				okClickListener, cancelClickListener, isCancellable);

	}

	public static void popupMessage(Activity context, Integer titleId,
			String messageStr, Integer okLabelId, Integer cancelLabelId,
			DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener,
			boolean isCancellable) {

		String titleStr = null;
		String okLabelStr = null;
		String cancelLabelStr = null;

		if (titleId != null)
			titleStr = context.getString(titleId);

		if (okLabelId != null)
			okLabelStr = context.getString(okLabelId);

		if (cancelLabelId != null)
			cancelLabelStr = context.getString(cancelLabelId);

		popupMessage(context, titleStr, messageStr, okLabelStr, cancelLabelStr,
				okClickListener, cancelClickListener, isCancellable);

	}

	public static void popupMessage(Activity context, String titleStr,
			String messageStr, String okLabelStr, String cancelLabelStr,
			DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener,
			boolean isCancellable) {

		// Example: a first call shows dialog A; a second call while A is visible returns with no
		// effect; once A closes, the next call replaces it.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {

			dialog = new ConnectAlertDialog(context);
			dialog.setTitle(titleStr);
			dialog.setMessage(messageStr);
			dialog.setCancelable(isCancellable);

			// A null label leaves that button off. A given label uses the caller's listener, so
			// ConnectAlertDialog's default activity-finishing listener is not installed here.
			if (cancelLabelStr != null)
				dialog.setNegativeButton(cancelLabelStr, cancelClickListener);

			if (okLabelStr != null) {
				dialog.setPositiveButton(okLabelStr, okClickListener);
			}

			dialog.show();

		}

	}

}

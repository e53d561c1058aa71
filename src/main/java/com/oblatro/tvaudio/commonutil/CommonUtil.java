/*
 * Small helpers the screens share: a null-or-empty string test, a network check that defers to
 * WebServices, and a modal alert with a single OK button.
 */
package com.oblatro.tvaudio.commonutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.oblatro.tvaudio.webservices.WebServices;
import com.demansoltech.tvaudio.R;

/**
 * Helpers shared by the screens.
 */
public class CommonUtil {

	public static boolean isEmptyString(String value) {
		// Null counts as empty, so callers need no separate null check; a string of spaces is not
		// empty.
		return null == value || value.length() == 0;
	}

	public static boolean isInternetAvailable(Context context) {
		return WebServices.isConnectedToNetwork(context);
	}

	/**
	 * Alert window with the given message and title, closed by its OK button.
	 */
	public static void showDialogBox(Context context, String msg, String title) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setIcon(context.getResources().getDrawable(R.drawable.icon_25));
		alertDialog.setMessage(msg);
		alertDialog.setTitle(title);
		// Neither Back nor a touch outside closes the alert, so OK is the only way out.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		// If the context's window token is no longer valid, show throws BadTokenException, which
		// is caught so the call returns with no alert shown.
		try {
			alertDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}
}

package com.fenvarix.aquanailbar.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a spinner with a message, not cancelable by touching outside it.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}
}

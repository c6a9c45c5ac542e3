/*
 * Dialog button handler that stores IS_RATE_IGNORED as true, closes the dialog and then opens the
 * store page through Main's openInStore.
 */
package com.elbelix.keyboard;

import android.content.DialogInterface;

class RateIgnoreListener implements DialogInterface.OnClickListener {

	final Main main;

	RateIgnoreListener(final Main main) {
		this.main = main;
	}
	public void onClick(DialogInterface dialog, int which) {
		main.preferences.edit().putBoolean("IS_RATE_IGNORED",true).commit();
		dialog.dismiss();
		main.openInStore();
	}
}

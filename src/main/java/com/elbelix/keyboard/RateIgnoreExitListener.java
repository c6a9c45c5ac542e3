/*
 * Dialog button handler that stores IS_RATE_IGNORED as true in Main's preferences, committing the
 * change before it finishes Main.
 */
package com.elbelix.keyboard;

import android.content.DialogInterface;

class RateIgnoreExitListener implements DialogInterface.OnClickListener {

	final Main main;

	RateIgnoreExitListener(final Main main) {
		this.main = main;
	}
	public void onClick(DialogInterface dialog, int which) {
		main.preferences.edit().putBoolean("IS_RATE_IGNORED",true).commit();
		main.finish();
	}
}

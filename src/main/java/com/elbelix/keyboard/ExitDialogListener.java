/*
 * Dialog button handler that closes the dialog and then finishes the Main activity that owns it.
 */
package com.elbelix.keyboard;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final Main main;

	ExitDialogListener(final Main main) {
		this.main = main;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.finish();
	}
}

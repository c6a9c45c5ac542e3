/*
 * Builds a plain-text send intent that carries the app's name followed by its store web page for
 * this package, and wraps it in a chooser titled with the app's name.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.view.View;

import com.elbelix.keybord.R;

/**
 * Shares the app's web store link through a chooser.
 */
class ShareClickListener implements View.OnClickListener {

	final Main main;

	ShareClickListener(final Main main) {
		this.main = main;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, main.getString(R.string.app_name)
				+ " https://play.google.com/store/apps/details?id=" + main.getPackageName());
		main.startActivity(Intent.createChooser(intent, main.getString(R.string.app_name)));
	}
}

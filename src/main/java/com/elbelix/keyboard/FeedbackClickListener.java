/*
 * Main attaches this as a click listener. A mailto URI with no address lets only mail apps answer
 * ACTION_SENDTO and leaves the recipient empty for the user to fill in.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elbelix.keybord.R;

/**
 * Opens an e-mail composer with the app's name as subject.
 */
class FeedbackClickListener implements View.OnClickListener {

	final Main main;

	FeedbackClickListener(final Main main) {
		this.main = main;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, main.getString(R.string.app_name));
		main.startActivity(intent);
	}
}

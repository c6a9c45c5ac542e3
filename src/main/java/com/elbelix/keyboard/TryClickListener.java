/*
 * Click handler that opens TryActivity on top of Main without finishing Main, so back returns to
 * it.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.view.View;

class TryClickListener implements View.OnClickListener {

	final Main main;

	TryClickListener(final Main main) {
		this.main = main;
	}

	public void onClick(View v) {
		Intent intent = new Intent(main, TryActivity.class);
		main.startActivity(intent);
	}
}

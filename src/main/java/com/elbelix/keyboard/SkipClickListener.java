/*
 * Starts Main and then finishes Step1, so pressing back in Main does not return to setup.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.view.View;

/**
 * Leaves setup for Main.
 */
class SkipClickListener implements View.OnClickListener {

	final Step1 step1;

	SkipClickListener(final Step1 step1) {
		this.step1 = step1;
	}

	public void onClick(View v) {
		step1.startActivity(new Intent(step1, Main.class));
		step1.finish();
	}
}

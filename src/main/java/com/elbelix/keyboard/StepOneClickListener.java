/*
 * Passes the tapped view to Step1's scaleDownView and does nothing else, so the settings open only
 * when that animation ends.
 */
package com.elbelix.keyboard;

import android.view.View;

/**
 * Plays the press animation; its end opens the input method settings.
 */
class StepOneClickListener implements View.OnClickListener {

	final Step1 step1;

	StepOneClickListener(final Step1 step1) {
		this.step1 = step1;
	}

	public void onClick(View v) {
		step1.scaleDownView(v);
	}
}

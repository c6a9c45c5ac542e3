/*
 * Passes the tapped view to Step1's scaleUpView and does nothing else, so the picker opens only
 * when that animation ends.
 */
package com.elbelix.keyboard;

import android.view.View;

/**
 * Plays the press animation; its end shows the input method picker.
 */
class StepTwoClickListener implements View.OnClickListener {

	final Step1 step1;

	StepTwoClickListener(final Step1 step1) {
		this.step1 = step1;
	}

	public void onClick(View v) {
		step1.scaleUpView(v);
	}
}

/*
 * Step1 attaches this to its press animation, and only the animation's end does anything: it
 * starts the system's input method settings screen, so the screen opens once each time the
 * animation finishes.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.provider.Settings;
import android.view.animation.Animation;

/**
 * Opens the system's input method settings, where the keyboard is enabled.
 */
class ScaleDownAnimationListener implements Animation.AnimationListener {

	final Step1 step1;

	ScaleDownAnimationListener(final Step1 step1) {
		this.step1 = step1;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		step1.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
	}
}

/*
 * Step1 attaches this to its press animation, and when the animation ends it opens the system's
 * input method picker. No activity is started here, which is why Start reads no intent after step
 * 2.
 */
package com.elbelix.keyboard;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the input method picker, where the keyboard is made the default.
 */
class ScaleUpAnimationListener implements Animation.AnimationListener {

	final Step1 step1;

	ScaleUpAnimationListener(final Step1 step1) {
		this.step1 = step1;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		((InputMethodManager) step1.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
	}
}

/*
 * Setup screen that walks the user through enabling this app's input method and then making it the
 * default, and moves on to Main once both are done. It checks the system settings at each start
 * and again whenever the window regains focus. Not enabled turns on step one; enabled but not
 * default turns on step two; enabled and default starts Main and finishes this screen. The focus
 * recheck catches changes made in the system settings or the input method picker, which return to
 * this window without restarting it.
 */
package com.elbelix.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.elbelix.keybord.R;

import java.util.List;

public class Step1 extends Activity {

	Handler handler = new Handler();
	ImageView setup_select_ime, setup_choose_ime, skipImageView;

	/**
	 * Enabled means that an input method from this package has its id in ENABLED_INPUT_METHODS,
	 * read here as a colon-separated list of ids.
	 */
	private boolean isImeEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> ims = imm.getInputMethodList();

		for (int i = 0; i < ims.size(); i++) {
			InputMethodInfo ime = ims.get(i);

			if (ime.getPackageName().equals(
					getApplicationContext().getPackageName())) {
				String enabledInputMethodList = Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ENABLED_INPUT_METHODS);
				// Splitting on ':' yields whole ids, so equals matches exact ids and not
				// substrings.
				String[] imeId = enabledInputMethodList.split(":");

				for (int j = 0; j < imeId.length; j++) {
					if (ims.get(i).getId().equals(imeId[j])) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Default means that the id of an input method from this package equals DEFAULT_INPUT_METHOD,
	 * which holds a single id; equals gives false when that setting is null.
	 */
	private boolean isImeDefault() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> ims = imm.getInputMethodList();

		for (int i = 0; i < ims.size(); i++) {
			InputMethodInfo ime = ims.get(i);

			if (ime.getPackageName().equals(
					getApplicationContext().getPackageName())) {
				String defInputMethod = Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.DEFAULT_INPUT_METHOD);
				String imeId = ims.get(i).getId();

				if (imeId.equals(defInputMethod)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Must run after setContentView, because onStart reads these views.
	 */
	private void bindViews() {
		setup_select_ime = (ImageView) findViewById(R.id.ivStep1);
		setup_choose_ime = (ImageView) findViewById(R.id.ivStep2);
		skipImageView = (ImageView) findViewById(R.id.ivSkip);

		setup_select_ime.setOnClickListener(new StepOneClickListener(this));

		setup_choose_ime.setOnClickListener(new StepTwoClickListener(this));

		skipImageView.setOnClickListener(new SkipClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step1);
		bindViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both steps start disabled with step two dimmed; the branches below turn on whichever
		// step applies.
		setup_select_ime.setEnabled(false);
		setup_select_ime.setImageResource(R.drawable.enable_step_1);
		setup_choose_ime.setEnabled(false);
		setup_choose_ime.setImageResource(R.drawable.enable_step_2);
		setup_choose_ime.setAlpha(0.5f);
		if (!isImeEnabled()) {
			setup_select_ime.setEnabled(true);
			setup_select_ime.setImageResource(R.drawable.enable_step_1);
		} else {

			if (!isImeDefault()) {

				setup_select_ime.setEnabled(false);
				setup_select_ime.setImageResource(R.drawable.disable_step_1);

				setup_choose_ime.setAlpha(1.0f);
				setup_choose_ime.setEnabled(true);
				setup_choose_ime.setImageResource(R.drawable.enable_step_2);

			} else {

				setup_select_ime.setEnabled(false);
				setup_select_ime.setImageResource(R.drawable.disable_step_1);

				setup_choose_ime.setEnabled(false);
				setup_choose_ime.setImageResource(R.drawable.disable_step_2);
				// Setup is complete, so it opens Main and finishes this screen, so that back does
				// not return to it.
				startActivity(new Intent(Step1.this, Main.class));
				finish();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			onStart();
		}
	}

	/**
	 * Makes the view visible and plays scale_down with a listener bound to this activity;
	 * scaleUpView does the same with scale_up.
	 */
	public void scaleDownView(View view) {
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_down);
		anim.setAnimationListener(new ScaleDownAnimationListener(this));
		view.startAnimation(anim);
	}

	public void scaleUpView(View view) {
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_up);
		anim.setAnimationListener(new ScaleUpAnimationListener(this));
		view.startAnimation(anim);
	}

}

/*
 * Launcher screen that reads system settings to see whether this app's input method is enabled and
 * set as the default, records the result in imeState, and hides the FAQ block when both hold. It
 * attaches listener objects, each given this activity, to the screen's image buttons. Each
 * onCreate raises a launch counter in the "EMO_KEY" preferences, and onBackPressed and
 * showRateDialog use that counter together with IS_RATE_IGNORED to decide whether to show a rating
 * dialog. Both read the preferences field, which is assigned only near the end of onCreate, so
 * they rely on onCreate having finished.
 */
package com.elbelix.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbelix.keybord.R;

import java.util.List;

public class Main extends Activity {

	private LinearLayout dataContainer;
	InputMethodManager inputMethodManager;
	public boolean enabledFlag = false;
	
	/**
	 * IME is the starting value and stays when the keyboard is both enabled and default, because
	 * checkImeState never assigns it.
	 */
	private static final int IME = 0;
	// keyboard is not enabled
	private static final int KEYBOARD = 1;
	// keyboard is enabled but not the default one
	private static final int NOT_DEFAULT = 2;
	SharedPreferences preferences;
	int imeState = IME;
	/**
	 * Walks every installed input method, and for each one from this package compares its ID with
	 * each entry of ENABLED_INPUT_METHODS, returning true on the first exact match and false if
	 * none match.
	 */
	private boolean isImeEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputMethods = imm.getInputMethodList();
		boolean isEnabled = false;

		for (int i = 0; i < inputMethods.size(); i++) {
			if (inputMethods.get(i).getPackageName()
					.equals(getApplicationContext().getPackageName())) {
				String enabled = Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ENABLED_INPUT_METHODS);
				// The setting holds enabled IDs joined by ':', so splitting gives one ID per
				// element; the setting is read again for every matching package entry.
				String[] enable = enabled.split(":");

				for (int k = 0; k < enable.length; k++) {
					if (inputMethods
							.get(i)
							.getId()
							.equals(enable[k])) {
						return true;
					}
				}
			}
		}
		return isEnabled;
	}

	/**
	 * True only when an input method of this package has exactly the ID stored in
	 * DEFAULT_INPUT_METHOD; the loop stops at the first such match.
	 */
	private boolean isImeDefault() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputMethods = imm.getInputMethodList();
		boolean isDefault = false;

		for (int i = 0; i < inputMethods.size(); i++) {
			if (inputMethods.get(i).getPackageName()
					.equals(getApplicationContext().getPackageName())
					&& inputMethods
							.get(i)
							.getId()
							.equals(Settings.Secure.getString(
									getContentResolver(),
									Settings.Secure.DEFAULT_INPUT_METHOD))) {
				isDefault = true;
				break;
			}
		}
		return isDefault;
	}

	/**
	 * Sets KEYBOARD when not enabled, and NOT_DEFAULT when enabled but not default; when both
	 * checks pass, imeState keeps whatever value it already had, so a state set by an earlier call
	 * is not cleared.
	 */
	private void checkImeState() {
		if (!isImeEnabled()) {
			imeState = KEYBOARD;

		} else if (!isImeDefault()) {
			imeState = NOT_DEFAULT;
		}

	}
	
	/**
	 * Builds and shows the dialog only when the rating was not ignored and START_COUNT is even,
	 * for example 4 shows it and 5 does not. Each button receives this activity through its own
	 * listener object.
	 */
	private void showRateDialog()
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setCancelable(true);
		
		builder.setTitle(R.string.app_name);
		 // Missing keys read as not ignored and a count of 1, which is odd, so nothing is shown
		 // before any count has been stored.
		 boolean rate = preferences.getBoolean("IS_RATE_IGNORED", false);
		 int count = preferences.getInt("START_COUNT", 1);
		if(!rate && count % 2 == 0)
		{
			builder.setMessage("You really seem to like this app, since you have already used it many times! It would be great if you took a moment to rate it.");
			builder.setPositiveButton("Rate 5★", new RateIgnoreListener(this));
			builder.setNeutralButton("Not now", new ExitDialogListener(this));
			builder.setNegativeButton("Never", new RateIgnoreExitListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	/**
	 * Tries the market: scheme first, and if no activity can handle it, opens the web store page
	 * for the same package ID instead.
	 */
	final void openInStore() {
		String pkg = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException anf) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pkg)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses the same test as showRateDialog, so on an even count the back press shows the dialog in
	 * place of leaving; otherwise the activity closes as usual.
	 */
	@Override
	public void onBackPressed() {
		 boolean rate = preferences.getBoolean("IS_RATE_IGNORED", false);
		 int count = preferences.getInt("START_COUNT", 1);
		 if(!rate && count % 2 == 0)
		 {
		 showRateDialog();
		 }
		 else
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new1);
		dataContainer = (LinearLayout) findViewById(R.id.containData);
		ImageView button = (ImageView) findViewById(R.id.btnThemes);
		ImageView feedback = (ImageView) findViewById(R.id.btnFeedback);
		ImageView share = (ImageView) findViewById(R.id.btnShare);
		ImageView faq=(ImageView) findViewById(R.id.btnFAQ);
		ImageView rate=(ImageView) findViewById(R.id.btnRate);
		ImageView tryButton = (ImageView) findViewById(R.id.btnTry);
		LinearLayout llFAQ=(LinearLayout) findViewById(R.id.llFAQ);
		// Both checks run only here, so the FAQ block's visibility is set once per creation and
		// does not follow later changes made in settings.
		if(isImeEnabled() && isImeDefault())
		{
			llFAQ.setVisibility(View.GONE);
		}
		tryButton.setOnClickListener(new TryClickListener(this));
		rate.setOnClickListener(new MenuClickListener(this));

		// Runs again in onStart, so imeState is refreshed each time the screen becomes visible.
		checkImeState();

		feedback.setOnClickListener(new FeedbackClickListener(this));
		share.setOnClickListener(new ShareClickListener(this));
		faq.setOnClickListener(new StepClickListener(this));
		inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		button.setOnClickListener(new PrefsClickListener(this));
		
		// Assigned only at this point; onBackPressed and showRateDialog dereference it.
		preferences = getSharedPreferences("EMO_KEY",
				MODE_PRIVATE);
		try{
			 // Every creation adds one to the stored count. On the first run the default 1 becomes
			 // 2, which is even, so the first back press already offers the dialog; the next
			 // creation stores 3 and the dialog is skipped.
			 preferences.edit().putInt("START_COUNT", preferences.getInt("START_COUNT", 1) + 1).commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes imeState after returning from system settings, subject to the rule in
		// checkImeState that an earlier state is never reset to IME.
		checkImeState();

	}
	
}

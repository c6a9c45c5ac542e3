/*
 * Launches Main with setupActivity and presses its buttons, reading each started intent back from
 * the shadow activity. It also covers the prompt that back can show instead of finishing. Launches
 * within one test share the stored prompt state, so the order of launches in each test matters,
 * while each new test starts from a clean application.
 */
package com.elbelix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.elbelix.keybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main launch() {
		return Robolectric.setupActivity(Main.class);
	}

	/**
	 * The returned intent is removed from the queue, and the result is null when the click started
	 * nothing.
	 */
	private Intent press(Main main, int button) {
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void buttonsLeadWhereTheySay() {
		// With the keyboard not set up, the FAQ row is expected to be visible.
		Start.setKeyboardState(false, false);
		Main main = launch();
		assertEquals(TryActivity.class.getName(), press(main, R.id.btnTry).getComponent().getClassName());
		main.findViewById(R.id.btnThemes).performClick();
		// Themes is started for a result rather than as a plain activity, with request code 555.
		assertEquals(555, shadowOf(main).getNextStartedActivityForResult().requestCode);
		assertEquals("market://details?id=com.elbelix.keybord", press(main, R.id.btnRate).getDataString());
		Intent mail = press(main, R.id.btnFeedback);
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Theme Keyboard", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent share = press(main, R.id.btnShare);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.elbelix.keybord"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.llFAQ).getVisibility());
		assertEquals(Step1.class.getName(), press(main, R.id.btnFAQ).getComponent().getClassName());
		// The FAQ button sends the user back to setup and finishes Main.
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateFallsBackToTheWebWhenNothingHandlesTheMarket() {
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.elbelix.keybord"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checkActivities on, starting an intent that nothing resolves throws, and only the
		// web page has a handler, so Rate has to fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(web.getData(), press(launch(), R.id.btnRate).getData());
	}

	@Test
	public void faqRowHidesOnceTheKeyboardIsSetUp() {
		Start.setKeyboardState(true, true);
		assertEquals(View.GONE, launch().findViewById(R.id.llFAQ).getVisibility());
	}

	/**
	 * Set by backOnEvenLaunch so a test can check the Main that showed the prompt.
	 */
	private Main main;

	/**
	 * Each test's first launch shows the prompt on back instead of finishing.
	 */
	private AlertDialog backOnEvenLaunch() {
		main = launch();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Theme Keyboard", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void rateFiveStarsIgnoresThePromptAndOpensTheStore() {
		AlertDialog dialog = backOnEvenLaunch();
		assertEquals("Rate 5★", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idle();
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.elbelix.keybord", store.getDataString());
		// This second launch finishes on back.
		Main next = launch();
		next.onBackPressed();
		assertTrue(next.isFinishing());
	}

	@Test
	public void notNowClosesMainAndAsksAgainLater() {
		// Not now closes Main. The second launch then finishes on back without asking, and the
		// third launch asks again, as backOnEvenLaunch checks.
		backOnEvenLaunch().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Start.idle();
		assertTrue(main.isFinishing());
		Main odd = launch();
		odd.onBackPressed();
		assertTrue(odd.isFinishing());
		backOnEvenLaunch();
	}

	@Test
	public void neverClosesMainAndStopsAsking() {
		AlertDialog dialog = backOnEvenLaunch();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Start.idle();
		assertTrue(main.isFinishing());
		// After Never, neither the second launch nor this third one asks. reset clears the latest
		// dialog, so a null afterwards shows that back opened none.
		launch();
		Main even = launch();
		ShadowAlertDialog.reset();
		even.onBackPressed();
		assertTrue(even.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

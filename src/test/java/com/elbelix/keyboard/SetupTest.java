/*
 * Walks Step1 through the setup flow, with Start.setKeyboardState setting the two flags the screen
 * reads. Step1 rereads them when its window regains focus, so the tests call
 * onWindowFocusChanged(true) after each change. The step buttons act only once Start.idle() runs
 * their pending work, and PickerShadow records the input method picker that the second step opens.
 */
package com.elbelix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.elbelix.keybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Replaces Robolectric's InputMethodManager shadow so that a picker request only sets a flag the
 * test can assert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupTest.PickerShadow.class)
public class SetupTest {

	/** Records the input method picker, which the system shows. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static so the test can read it without getting hold of the shadow instance.
		 */
		static boolean pickerShown;

		@Implementation
		protected void showInputMethodPicker() {
			pickerShown = true;
		}
	}

	@Test
	public void offersTheNextStepAndForwardsToMainWhenBothAreDone() {
		Start.setKeyboardState(false, false);
		Step1 step1 = Robolectric.setupActivity(Step1.class);
		// With both flags false, only the first step is enabled.
		assertTrue(step1.findViewById(R.id.ivStep1).isEnabled());
		assertFalse(step1.findViewById(R.id.ivStep2).isEnabled());

		Start.setKeyboardState(true, false);
		step1.onWindowFocusChanged(true);
		assertFalse(step1.findViewById(R.id.ivStep1).isEnabled());
		assertTrue(step1.findViewById(R.id.ivStep2).isEnabled());
		// One flag set is not enough to leave the setup screen.
		assertNull(shadowOf(step1).getNextStartedActivity());

		Start.setKeyboardState(true, true);
		step1.onWindowFocusChanged(true);
		assertEquals(Main.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
		assertTrue(step1.isFinishing());
	}

	@Test
	public void stepButtonsOpenSettingsAndPickerAfterTheirAnimation() {
		Start.setKeyboardState(false, false);
		Step1 step1 = Robolectric.setupActivity(Step1.class);
		step1.findViewById(R.id.ivStep1).performClick();
		// The click alone starts nothing; the settings screen opens only after the pending work
		// runs.
		assertNull(shadowOf(step1).getNextStartedActivity());
		Start.idle();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(step1).getNextStartedActivity().getAction());

		Start.setKeyboardState(true, false);
		step1.onWindowFocusChanged(true);
		step1.findViewById(R.id.ivStep2).performClick();
		assertFalse(PickerShadow.pickerShown);
		Start.idle();
		assertTrue(PickerShadow.pickerShown);
	}

	@Test
	public void skipOpensMain() {
		Start.setKeyboardState(false, false);
		Step1 step1 = Robolectric.setupActivity(Step1.class);
		// Skip needs no idle step: Main starts and Step1 finishes straight away.
		step1.findViewById(R.id.ivSkip).performClick();
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(step1.isFinishing());
	}
}

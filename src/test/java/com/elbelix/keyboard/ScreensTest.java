/*
 * Drives the settings screens under Robolectric and checks them through the default shared
 * preferences: the theme grid of PrefranceActivity reads and writes the int "keyboard", and its
 * checkbox writes the boolean "prediction". Each test builds its activity after seeding any saved
 * value, because the screen reads that value while it is set up. TryActivity is checked for focus
 * and soft-input mode, and FaqAndPolicyActivity for which text its "isPolicy" extra selects.
 */
package com.elbelix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.elbelix.keybord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void themeGridMarksTheSavedThemeAndATapSavesAnother() {
		// Must run before setupActivity so the grid finds 18 when it binds; commit writes the
		// value at once.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("keyboard", 18).commit();
		PrefranceActivity activity = Robolectric.setupActivity(PrefranceActivity.class);
		GridView grid = activity.findViewById(R.id.gridview);
		assertEquals(22, grid.getAdapter().getCount());
		// the grid's second cell is theme 18, its third theme 20
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.imageView2).getVisibility());
		assertEquals(R.drawable.image_18,
				shadowOf(((android.widget.ImageView) cell.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		// Passing the shown cell back as convertView checks that a reused view loses the marker;
		// cell now shows theme 20, which the click below relies on.
		assertEquals(View.GONE, grid.getAdapter().getView(2, cell, grid).findViewById(R.id.imageView2).getVisibility());

		// Position 2 is theme 20, so the saved value changes from 18 to 20.
		grid.performItemClick(cell, 2, 0);
		assertEquals(20, PreferenceManager.getDefaultSharedPreferences(app).getInt("keyboard", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void predictionBoxSavesItsState() {
		PrefranceActivity activity = Robolectric.setupActivity(PrefranceActivity.class);
		CheckBox box = activity.findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		box.performClick();
		// Each read uses a default opposite to the expected value, so the check fails if nothing
		// was written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prediction", true));
		box.performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prediction", false));
	}

	@Test
	public void tryScreenOpensTheKeyboardOnItsField() {
		TryActivity activity = Robolectric.setupActivity(TryActivity.class);
		assertTrue(activity.findViewById(R.id.etShow).isFocused());
		// Masking keeps only the state bits, since softInputMode also carries adjust flags.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
				activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
	}

	private String text(boolean isPolicy) {
		Intent intent = new Intent(app, FaqAndPolicyActivity.class).putExtra("isPolicy", isPolicy);
		Activity activity = Robolectric.buildActivity(FaqAndPolicyActivity.class, intent).setup().get();
		return Start.find(activity.getWindow().getDecorView(), TextView.class).getText().toString();
	}

	@Test
	public void faqOrPolicyFollowsTheExtra() {
		assertTrue(text(true).startsWith("Privacy policy"));
		assertTrue(text(false).startsWith("How do I"));
	}
}

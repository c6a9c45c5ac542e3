/*
 * Each test puts a fresh EditText in an activity, shows SoftKeyboard on it through
 * Start.showKeyboard, and presses keys through Start's touch helpers. Results are read from the
 * field's text, from the keys of the shown layout, and from CandidateView's private fields, which
 * are read by reflection. Shared preferences written before show are what onStartInput reads.
 */
package com.elbelix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elbelix.keybord.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	/**
	 * Collects the editor action ids the field reports, in order. The listener returns the result
	 * of add, which is true, so each action counts as handled.
	 */
	private final List<Integer> actions = new ArrayList<Integer>();
	private EditText field;
	private SoftKeyboard ime;

	/**
	 * inputType and imeOptions are set before the keyboard binds, so the EditorInfo carries them.
	 * Calling this again replaces both field and ime.
	 */
	private void show(int inputType, int imeOptions) throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		field = new EditText(host);
		host.setContentView(field);
		field.requestFocus();
		field.setInputType(inputType);
		field.setImeOptions(imeOptions);
		field.setOnEditorActionListener((v, action, event) -> actions.add(action));
		ime = Start.showKeyboard(field);
	}

	private Keyboard.Key key(int code) {
		return Start.key(ime, code);
	}

	private CandidateView strip() {
		return Start.find(Start.root(ime), CandidateView.class);
	}

	private Object stripField(String name) throws Exception {
		return Start.stripField(strip(), name);
	}

	private List<?> suggestions() throws Exception {
		return (List<?>) stripField("candidates");
	}

	private void touchStrip(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		strip().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		Start.idle();
		// the frame that the touch invalidated
		strip().draw(new Canvas(Bitmap.createBitmap(strip().getWidth(), strip().getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void typesLettersWithShiftSpaceAndDelete() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, 0);
		// The space commits "Hello", so "world" is left as the composing word.
		Start.type(ime, "Hello world");
		assertEquals("Hello world", field.getText().toString());
		// The first five deletes empty the composing "world" and the sixth removes the space,
		// which leaves "Hello".
		Start.tap(ime, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE,
				Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE);
		assertEquals("Hello", field.getText().toString());
	}

	@Test
	public void symbolsKeySwitchesLayoutsAndShiftSwitchesSymbols() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, 0);
		// Mode change goes to symbols, shift goes to shifted symbols for '~', shift goes back for
		// '2', and mode change returns to letters for 'a'.
		Start.tap(ime, Keyboard.KEYCODE_MODE_CHANGE, '1', Keyboard.KEYCODE_SHIFT, '~', Keyboard.KEYCODE_SHIFT, '2',
				Keyboard.KEYCODE_MODE_CHANGE, 'a');
		assertEquals("1~2a", field.getText().toString());
	}

	@Test
	public void numberFieldStartsOnSymbols() throws Exception {
		show(InputType.TYPE_CLASS_NUMBER, 0);
		// A missing 'q' key shows the field opened on symbols.
		assertNull(key('q'));
		Start.tap(ime, '4', '2');
		assertEquals("42", field.getText().toString());
	}

	@Test
	public void enterKeyFollowsTheEditorsAction() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
		assertEquals("Go", key('\n').label.toString());
		Start.tap(ime, '\n');
		assertEquals(List.of(EditorInfo.IME_ACTION_GO), actions);

		show(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
		assertNull(key('\n').label);
		assertEquals(R.drawable.sym_keyboard_search, shadowOf(key('\n').icon).getCreatedFromResId());

		// A multi-line EditText sets IME_FLAG_NO_ENTER_ACTION, so the send action is ignored: the
		// key shows return and enter commits "a" and then a newline.
		show(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_SEND);
		assertEquals(R.drawable.sym_keyboard_return, shadowOf(key('\n').icon).getCreatedFromResId());
		Start.type(ime, "a");
		Start.tap(ime, '\n');
		assertEquals("a\n", field.getText().toString());
	}

	@Test
	public void stripSuggestsListedWordsAndTapOrDragUpPicksOne() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, 0);
		Start.type(ime, "th");
		List<?> shown = suggestions();
		// The typed word comes first, followed by listed words in word-list order.
		assertEquals(List.of("th", "the", "that"), shown.subList(0, 3));
		for (Object word : shown) {
			assertTrue(word.toString().startsWith("th"));
		}
		// "th" is not in the word list, so the first entry is not highlighted.
		assertFalse((Boolean) stripField("highlightFirst"));
		assertTrue(strip().isShown());

		int[] offsets = (int[]) stripField("itemOffsets");
		// The touch lands 5 pixels inside the third word, so "that" replaces the composing "th".
		// The pick clears the word, which empties the list.
		touchStrip(MotionEvent.ACTION_DOWN, offsets[2] + 5, 10);
		touchStrip(MotionEvent.ACTION_UP, offsets[2] + 5, 10);
		assertEquals("that", field.getText().toString());
		assertTrue(suggestions().isEmpty());

		// The leading space commits on its own, because no word is being composed.
		Start.type(ime, " the");
		// "the" is listed, so the first entry is highlighted.
		assertTrue((Boolean) stripField("highlightFirst"));
		assertEquals(List.of("the", "they"), suggestions().subList(0, 2));
		offsets = (int[]) stripField("itemOffsets");
		// A press that moves up from y 2 to y 0 picks "they" without any UP event.
		touchStrip(MotionEvent.ACTION_DOWN, offsets[1] + 5, 2);
		touchStrip(MotionEvent.ACTION_MOVE, offsets[1] + 5, 0);
		assertEquals("that they", field.getText().toString());

		// a tap past the end of a short list shown after longer ones picks nothing
		Start.type(ime, " they");
		assertEquals(List.of("they"), suggestions());
		// itemWidths[0] is the width of the single word, so 20 pixels past it there is no item,
		// even where offsets were left over from the longer lists.
		int end = ((int[]) stripField("itemWidths"))[0];
		touchStrip(MotionEvent.ACTION_DOWN, end + 20, 10);
		touchStrip(MotionEvent.ACTION_UP, end + 20, 10);
		assertEquals("that they they", field.getText().toString());
		assertEquals(List.of("they"), suggestions());
	}

	@Test
	public void stripScrollsByDragWithinItsWords() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, 0);
		Start.type(ime, "th");
		touchStrip(MotionEvent.ACTION_DOWN, 200, 10);
		// Dragging 100 pixels left scrolls by 100; dragging back to 300 would give -100, but the
		// scroll stops at 0.
		touchStrip(MotionEvent.ACTION_MOVE, 100, 10);
		assertEquals(100, strip().getScrollX());
		touchStrip(MotionEvent.ACTION_MOVE, 300, 10);
		assertEquals(0, strip().getScrollX());
		touchStrip(MotionEvent.ACTION_UP, 300, 10);
		// Releasing after a drag picks nothing, so "th" is still only composing.
		assertEquals("th", field.getText().toString());
	}

	@Test
	public void predictionOffCommitsLettersWithNoStrip() throws Exception {
		// The setting is stored before the keyboard binds, because onStartInput reads it once per
		// field.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prediction", false).commit();
		show(InputType.TYPE_CLASS_TEXT, 0);
		Start.type(ime, "th");
		assertEquals("th", field.getText().toString());
		assertTrue(suggestions().isEmpty());
		assertFalse(strip().isShown());
	}

	@Test
	public void stripTakesTheChosenTheme() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("keyboard", 7).commit();
		show(InputType.TYPE_CLASS_TEXT, 0);
		Start.type(ime, "t");
		assertEquals(R.drawable.sg_7, shadowOf(strip().getBackground()).getCreatedFromResId());
	}

	@Test
	public void longPressOnEnterOpensSettings() throws Exception {
		show(InputType.TYPE_CLASS_TEXT, 0);
		Start.touch(ime, MotionEvent.ACTION_DOWN, '\n');
		// The clock is moved 100 ms past the long-press timeout, so the long press fires while the
		// key is still held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PrefranceActivity.class.getName(), intent.getComponent().getClassName());
		// The long press opens settings, and no editor action reaches the field.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(actions.isEmpty());
	}
}

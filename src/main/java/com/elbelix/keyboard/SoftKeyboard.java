/*
 * onCreate builds the three layouts and loads the word list once. For each field the system calls
 * onStartInput, which clears the word, reads the prediction setting and picks a layout, and then
 * onStartInputView, which shows that layout with the field's enter key and refreshes the strip.
 * Keys arrive in onKey, which edits through the field's InputConnection and ends by refreshing the
 * strip. composing is shared by all of them and always matches the editor's composing text; any
 * input that is not a letter commits it first, and CandidateView calls pickSuggestion back when a
 * word is chosen.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.elbelix.keybord.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The input method: letters, symbols and shifted symbols on a LatinKeyboardView. While word
 * prediction is on, letters form a composing word and CandidateView shows words from the word list
 * that start with it.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	/**
	 * Key code that LatinKeyboardView sends on a long press: opens the settings screen.
	 */
	static final int KEYCODE_OPTIONS = -100;

	/**
	 * inputView and candidateView stay null until the system asks for the views, and setKeyboard
	 * and updateCandidates use both of them.
	 */
	private LatinKeyboardView inputView;
	private CandidateView candidateView;
	private ActionKeyboard qwertyKeyboard;
	private ActionKeyboard symbolsKeyboard;
	private ActionKeyboard symbolsShiftedKeyboard;
	/**
	 * Always one of the three layouts; onStartInput can change it before the view exists, and
	 * setKeyboard applies it.
	 */
	private ActionKeyboard currentKeyboard;
	/**
	 * Empty whenever no word is being composed; when it is not empty, its text is the editor's
	 * composing region.
	 */
	private final StringBuilder composing = new StringBuilder();
	private final List<String> words = new ArrayList<String>();
	private boolean prediction;

	@Override
	public void onCreate() {
		super.onCreate();
		qwertyKeyboard = new ActionKeyboard(this, R.xml.qwerty);
		symbolsKeyboard = new ActionKeyboard(this, R.xml.symbols);
		symbolsShiftedKeyboard = new ActionKeyboard(this, R.xml.symbols_shift);
		currentKeyboard = qwertyKeyboard;
		// Scanner splits the list on whitespace and keeps file order and duplicates, so
		// suggestions appear in the order the file lists them.
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.words));
		while (scanner.hasNext()) {
			words.add(scanner.next());
		}
		scanner.close();
	}

	@Override
	public View onCreateInputView() {
		inputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
		inputView.setOnKeyboardActionListener(this);
		inputView.setKeyboard(currentKeyboard);
		return inputView;
	}

	@Override
	public View onCreateCandidatesView() {
		candidateView = new CandidateView(this);
		candidateView.setService(this);
		return candidateView;
	}

	/**
	 * Numbers, phone numbers, dates and times start on the symbols keyboard, anything else on
	 * letters.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		// A new field starts with no word, and the old word is not committed into it.
		composing.setLength(0);
		// Prediction is on unless the setting has been stored as false.
		prediction = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prediction", true);
		// Only the class bits count, so flags do not matter. For example, TYPE_CLASS_TEXT with
		// TYPE_TEXT_FLAG_MULTI_LINE is still text and gets letters.
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_NUMBER:
		case InputType.TYPE_CLASS_PHONE:
		case InputType.TYPE_CLASS_DATETIME:
			currentKeyboard = symbolsKeyboard;
			break;
		default:
			currentKeyboard = qwertyKeyboard;
		}
	}

	/**
	 * The window lays out the strip's area as it is when the window first shows, so the strip is
	 * shown before the window; onStartInputView then shows or hides it as prediction says.
	 */
	@Override
	public boolean onShowInputRequested(int flags, boolean configChange) {
		boolean show = super.onShowInputRequested(flags, configChange);
		if (show && !isInputViewShown()) {
			setCandidatesViewShown(true);
		}
		return show;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);
		// The layout is applied again for every field, so the enter key follows this field's
		// imeOptions.
		setKeyboard(currentKeyboard);
		inputView.setSubtypeOnSpaceKey(((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.getCurrentInputMethodSubtype());
		updateCandidates();
	}

	/**
	 * Shows the keyboard with its enter key following the editor's action.
	 */
	private void setKeyboard(ActionKeyboard keyboard) {
		// The action key is updated before the view takes the layout, so the view shows the new
		// label or icon.
		keyboard.updateActionKey(getResources(), getCurrentInputEditorInfo().imeOptions);
		currentKeyboard = keyboard;
		inputView.setKeyboard(keyboard);
		candidateView.setCurretKeyboard(keyboard);
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			// Delete first shortens the composing word, so "th" becomes "t", still composing; only
			// when there is no word does it remove the character before the cursor.
			if (composing.length() > 0) {
				composing.setLength(composing.length() - 1);
				ic.setComposingText(composing, 1);
			} else {
				ic.deleteSurroundingText(1, 0);
			}
			break;
		case Keyboard.KEYCODE_SHIFT:
			if (currentKeyboard == qwertyKeyboard) {
				// On letters, shift is just the view's shift state; on symbols it swaps between
				// the two symbol layouts.
				inputView.setShifted(!inputView.isShifted());
			} else {
				setKeyboard(currentKeyboard == symbolsKeyboard ? symbolsShiftedKeyboard : symbolsKeyboard);
			}
			break;
		case Keyboard.KEYCODE_MODE_CHANGE:
			// From either symbol layout this goes to letters, because only qwerty compares equal
			// here; from letters it goes to the unshifted symbols.
			setKeyboard(currentKeyboard == qwertyKeyboard ? symbolsKeyboard : qwertyKeyboard);
			break;
		case Keyboard.KEYCODE_CANCEL:
			// The word is committed before the keyboard hides, so it stays in the field.
			commitComposing(ic);
			requestHideSelf(0);
			inputView.closing();
			break;
		case KEYCODE_OPTIONS:
			// A service is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			startActivity(new Intent(this, PrefranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		case '\n':
			commitComposing(ic);
			int options = getCurrentInputEditorInfo().imeOptions;
			int action = options & EditorInfo.IME_MASK_ACTION;
			// Unspecified (0) and none (1) fail action > IME_ACTION_NONE, as does any field with
			// IME_FLAG_NO_ENTER_ACTION, which multi-line EditTexts set; those fields get a
			// newline. For IME_ACTION_GO the editor's action runs, and the composing word has
			// already been committed.
			if ((options & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0 && action > EditorInfo.IME_ACTION_NONE) {
				ic.performEditorAction(action);
			} else {
				ic.commitText("\n", 1);
			}
			break;
		default:
			char c = (char) primaryCode;
			// Shift is one-shot: it uppercases this character and is then cleared, and this also
			// applies to characters that are not letters.
			if (inputView.isShifted()) {
				c = Character.toUpperCase(c);
				inputView.setShifted(false);
			}
			// Only letters join the word. Anything else, such as a space, commits the word and
			// then itself: "th" then space gives "th ".
			if (prediction && Character.isLetter(c)) {
				composing.append(c);
				ic.setComposingText(composing, 1);
			} else {
				commitComposing(ic);
				ic.commitText(String.valueOf(c), 1);
			}
		}
		updateCandidates();
	}

	private void commitComposing(InputConnection ic) {
		// Nothing happens when there is no word, so callers can call this without checking first.
		if (composing.length() > 0) {
			ic.commitText(composing, 1);
			composing.setLength(0);
		}
	}

	/**
	 * The typed word first, then the listed words that start with it, as many as the strip holds.
	 * The typed word is valid when it is listed itself. The strip shows while prediction is on.
	 */
	private void updateCandidates() {
		if (composing.length() == 0) {
			candidateView.clearCandidates();
		} else {
			String typed = composing.toString();
			// Matching is done in lower case, so "The" finds "the" and "they", while the typed
			// form is kept for the first entry.
			String lower = typed.toLowerCase();
			List<String> list = new ArrayList<String>();
			list.add(typed);
			for (String word : words) {
				// The list holds at most 32 entries, including the typed word, and a listed word
				// equal to the typed one is not added twice. For example, typing "the" gives
				// "the", "they" and so on.
				if (list.size() < 32 && word.startsWith(lower) && !word.equals(lower)) {
					list.add(word);
				}
			}
			candidateView.setCandidates(list, true, words.contains(lower));
		}
		// The strip is shown or hidden on every refresh, even with no word, so it follows
		// prediction alone.
		setCandidatesViewShown(prediction);
	}

	/**
	 * Writes the picked word in place of the composing word.
	 */
	public void pickSuggestion(int index, List suggestions) {
		// commitText replaces the composing region with the picked word. Index 0 is the typed word
		// as typed.
		getCurrentInputConnection().commitText((CharSequence) suggestions.get(index), 1);
		composing.setLength(0);
		updateCandidates();
	}

	/**
	 * The word is committed first so that the text follows it.
	 */
	public void onText(CharSequence text) {
		InputConnection ic = getCurrentInputConnection();
		commitComposing(ic);
		ic.commitText(text, 1);
		updateCandidates();
	}

	/**
	 * Presses, releases and swipes do nothing.
	 */
	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}

/*
 * Keyboard view that turns a long press on keys whose first code is 10, -11, -12 or -10 into a
 * SoftKeyboard.KEYCODE_OPTIONS event sent to the action listener. Long presses on any other key
 * fall through to KeyboardView's default handling.
 */
package com.elbelix.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

public class LatinKeyboardView extends KeyboardView {

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Only redraws all keys of the current keyboard; nothing from the subtype is read here.
	 */
	void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
		getKeyboard();
		invalidateAllKeys();
	}

	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {
		// Only codes[0] is tested, so a key with several codes matches by its first one alone.
		// Each matched branch sends the options code with a null key-code array, and returning
		// true stops the base class from opening the key's popup keyboard.
		if (popupKey.codes[0] == 10) {
			getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
			return true; // consume the event
		}else if (popupKey.codes[0] == -11) {
			getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
			return true; // consume the event
		}else if (popupKey.codes[0] == -12) {
			getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
			return true; // consume the event
		}else if (popupKey.codes[0] == -10) {
			getOnKeyboardActionListener().onKey(SoftKeyboard.KEYCODE_OPTIONS, null);
			return true; // consume the event
		}else
			return super.onLongPress(popupKey);
	}

}

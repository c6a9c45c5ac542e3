/*
 * Keyboard key that ActionKeyboard creates for each key in its layout. Only the cancel key gets a
 * different hit test.
 */
package com.elbelix.keyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

class OffsetKey extends Keyboard.Key {
	
	public OffsetKey(Resources res, Keyboard.Row parent, int x, int y,XmlResourceParser parser) {
		super(res, parent, x, y, parser);
	}
	
	@Override
	public boolean isInside(int x, int y) {
		// Testing y - 10 moves the cancel key's touch area 10 pixels below its drawn bounds; other
		// keys keep the stock test.
		if (codes[0] == Keyboard.KEYCODE_CANCEL) {
			return super.isInside(x, y - 10);
		} else {
			return  super.isInside(x, y);
		}
	}
}

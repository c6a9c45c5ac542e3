/*
 * Builds a keyboard from an XML layout in which every key is an OffsetKey, and remembers the
 * newline key and the space key as they are parsed. updateActionKey then restyles the newline key
 * to match an editor's imeOptions. It must run after construction so that the key has been found.
 * If the layout has no newline key, it does nothing.
 */
package com.elbelix.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.elbelix.keybord.R;

public class ActionKeyboard extends Keyboard {
	   private Key spaceKey;

	private Key enterKey;
	
	public ActionKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	void updateActionKey(Resources res ,int imeOptions) {
		if (enterKey != null) {
			// The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION, so when that flag is
			// set the value matches no action case and falls to default. DONE, which has no case
			// of its own, also falls to default and shows the return icon.
			switch (imeOptions&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			case EditorInfo.IME_ACTION_SEARCH:
				// Action field for IME_ACTION_SEARCH.
				enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
				enterKey.label = null;
				break;
			case EditorInfo.IME_ACTION_GO:
				// Action field for IME_ACTION_GO.
				enterKey.iconPreview = null;
				enterKey.icon = null;
				enterKey.label = res.getText(R.string.label_go_key);
				break;
			case EditorInfo.IME_ACTION_SEND:
				// Action field for IME_ACTION_SEND.
				enterKey.iconPreview = null;
				enterKey.icon = null;
				enterKey.label = res.getText(R.string.label_send_key);
				break;
			case EditorInfo.IME_ACTION_NEXT:
				// Action field for IME_ACTION_NEXT.
				enterKey.iconPreview = null;
				enterKey.icon = null;
				enterKey.label = res.getText(R.string.label_next_key);
				break;
			case EditorInfo.IME_ACTION_NONE:
			default:
				// Action field for DONE and NONE is the same default : return icon
				enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
				enterKey.label = null;
				break;
			}
		}
	}
	
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
    	OffsetKey key = new OffsetKey(res, parent, x, y, parser);
    	// Only codes[0] is checked, so a key with several codes still counts if its first code is
    	// a newline or space. If the layout has several such keys, the last one parsed wins.
    	if (key.codes[0] == '\n') {
    		enterKey = key;
    	} else if (key.codes[0] == ' ') {
    		spaceKey = key;
    	}
    	
    	return key;
    }
}

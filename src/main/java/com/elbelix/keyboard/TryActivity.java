package com.elbelix.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elbelix.keybord.R;

/**
 * Lets the user try the keyboard. The soft input is opened on the test field as soon as the screen
 * is created, without a tap.
 */
public class TryActivity extends Activity {

	private EditText inputView;
	private void showIme() {
		inputView = (EditText)findViewById(R.id.etShow);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.toggleSoftInputFromWindow(inputView.getApplicationWindowToken(), 
	                                  InputMethodManager.SHOW_FORCED, 0);
	    
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_activity);
		showIme();
	}
}

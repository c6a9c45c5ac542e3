package com.elbelix.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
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
		// No window token or served view exists yet in onCreate, so the window asks for the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	    
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_activity);
		showIme();
	}
}

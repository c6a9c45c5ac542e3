/*
 * Click handler that opens PrefranceActivity from Main with request code 555, so that Main can
 * receive its result, such as the RESULT_OK set after a theme is picked.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.view.View;

class PrefsClickListener implements View.OnClickListener {

	final Main main;

	PrefsClickListener(final Main main) {
		this.main = main;
	}	
	public void onClick(View v) {
		Intent intent = new Intent(main, PrefranceActivity.class);
		main.startActivityForResult(intent, 555);			
	}
}

/*
 * Click handler that sends Main back to the Step1 setup screen, finishing Main so that it does not
 * stay underneath.
 */
package com.elbelix.keyboard;

import android.content.Intent;
import android.view.View;

class StepClickListener implements View.OnClickListener {

	final Main main;

	StepClickListener(final Main main) {
		this.main = main;
	}
	public void onClick(View arg0) {
		Intent i = new Intent(main, Step1.class);
		main.startActivity(i);
		main.finish();
	}
}

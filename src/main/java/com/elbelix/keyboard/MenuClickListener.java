/*
 * Click handler that passes any view click to Main's openInStore.
 */
package com.elbelix.keyboard;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final Main main;

	MenuClickListener(final Main main) {
		this.main = main;
	}	
	public void onClick(View v) {
		main.openInStore();
	}
}

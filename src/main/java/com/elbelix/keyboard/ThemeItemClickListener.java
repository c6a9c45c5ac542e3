/*
 * Saves the tapped theme's keyboard index as the "keyboard" preference and ends PrefranceActivity
 * with RESULT_OK. CandidateView and ThemeGridAdapter read the same key.
 */
package com.elbelix.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener{
	final PrefranceActivity prefsActivity;

	ThemeItemClickListener(final PrefranceActivity activity) {
		this.prefsActivity = activity;
	}
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		SharedPreferences.Editor editPrefs = prefsActivity.preferences.edit();
		
		editPrefs.putInt("keyboard", ((ThemeItem) prefsActivity.themeItems.get(position)).getKeyboardIndex());
		// commit writes synchronously, so the value is stored before the activity finishes.
		editPrefs.commit();
		prefsActivity.setResult(Activity.RESULT_OK);
		prefsActivity.finish();
	}
}

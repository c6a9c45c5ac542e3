/*
 * Stores a checkbox's state as the "prediction" boolean in PrefranceActivity's preferences each
 * time it changes. The write is synchronous, through commit.
 */
package com.elbelix.keyboard;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class PredictionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PrefranceActivity prefsActivity;

	PredictionCheckListener(final PrefranceActivity activity) {
		this.prefsActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches write the same value, isChecked, so checking and unchecking differ only in
		// the boolean stored.
		if (isChecked)
		{   SharedPreferences.Editor edit = prefsActivity.preferences.edit();
			
			edit.putBoolean("prediction", isChecked);
			edit.commit();
			
		}else {
			SharedPreferences.Editor edit = prefsActivity.preferences.edit();
			
			edit.putBoolean("prediction", isChecked);
			edit.commit();
		
		}
		
 	}
}

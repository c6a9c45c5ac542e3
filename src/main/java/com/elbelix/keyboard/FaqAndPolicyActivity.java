/*
 * Shows the policy layout when the launching intent's extras hold true under "isPolicy", and the
 * FAQ layout otherwise, including when that key is absent.
 */
package com.elbelix.keyboard;

import android.app.Activity;
import android.os.Bundle;

import com.elbelix.keybord.R;

public class FaqAndPolicyActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getExtras().getBoolean("isPolicy"))
			setContentView(R.layout.policy);
		else
		setContentView(R.layout.faq_activity);
	}

}

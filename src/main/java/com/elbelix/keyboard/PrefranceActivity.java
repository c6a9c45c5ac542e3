/*
 * Screen for choosing a keyboard theme and turning word prediction on or off. onCreate fills
 * themeItems with ImageItem entries, each pairing a theme index with the drawable named after it.
 * It then passes this activity to ThemeGridAdapter, ThemeItemClickListener and
 * PredictionCheckListener, which can reach its package-visible fields such as themeItems and
 * preferences. The checkbox state comes from the "prediction" key in the default shared
 * preferences.
 */
package com.elbelix.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.GridView;

import com.elbelix.keybord.R;

import java.util.ArrayList;

public class PrefranceActivity extends Activity {

	/**
	 * Default shared preferences; "prediction" reads as true until something writes it.
	 */
	SharedPreferences preferences;
	/**
	 * Raw list of ImageItem, filled by loadThemeItems with 22 entries. List position and theme
	 * index differ, for example position 1 holds theme 18.
	 */
	ArrayList themeItems;
	private CheckBox checkBox;
	private Boolean flag = false;
	InputMethodManager inputMethodManager;
	GridView gridView;

	/**
	 * Builds the items in a fixed order. Each image is looked up by the name "image_" plus its
	 * theme index in this package's drawables, and getIdentifier returns 0 rather than failing
	 * when no drawable has that name.
	 */
	private void loadThemeItems() {

		// A fresh list replaces any earlier one, so calling this again does not duplicate entries.
		themeItems = new ArrayList();

		// One block per theme; adding a theme means a new block whose index matches an image_N
		// drawable.
		ImageItem item = new ImageItem();
		item.setThemeIndex(0);
		item.setImageResource(getResources().getIdentifier("image_0", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(18);
		item.setImageResource(getResources().getIdentifier("image_18", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(20);
		item.setImageResource(getResources().getIdentifier("image_20", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(2);
		item.setImageResource(getResources().getIdentifier("image_2", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(3);
		item.setImageResource(getResources().getIdentifier("image_3", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(4);
		item.setImageResource(getResources().getIdentifier("image_4", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(5);
		item.setImageResource(getResources().getIdentifier("image_5", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(21);
		item.setImageResource(getResources().getIdentifier("image_21", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(6);
		item.setImageResource(getResources().getIdentifier("image_6", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(7);
		item.setImageResource(getResources().getIdentifier("image_7", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(17);
		item.setImageResource(getResources().getIdentifier("image_17", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(10);
		item.setImageResource(getResources().getIdentifier("image_10", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(19);
		item.setImageResource(getResources().getIdentifier("image_19", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);
		
		item = new ImageItem();
		item.setThemeIndex(11);
		item.setImageResource(getResources().getIdentifier("image_11", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(13);
		item.setImageResource(getResources().getIdentifier("image_13", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(14);
		item.setImageResource(getResources().getIdentifier("image_14", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(15);
		item.setImageResource(getResources().getIdentifier("image_15", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(8);
		item.setImageResource(getResources().getIdentifier("image_8", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(16);
		item.setImageResource(getResources().getIdentifier("image_16", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(9);
		item.setImageResource(getResources().getIdentifier("image_9", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		item = new ImageItem();
		item.setThemeIndex(1);
		item.setImageResource(getResources().getIdentifier("image_1", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

		// Final entry; the finished list holds theme indices 0 through 21, each exactly once.
		item = new ImageItem();
		item.setThemeIndex(12);
		item.setImageResource(getResources().getIdentifier("image_12", "drawable", getApplicationContext().getPackageName()));
		themeItems.add(item);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.prefrance);

		// themeItems is filled before the adapter and click listener receive this activity.
		loadThemeItems();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		checkBox = (CheckBox) findViewById(R.id.checkBox1);

		// The stored value is applied before the change listener is attached, so this initial
		// setChecked does not trigger PredictionCheckListener.
		checkBox.setChecked(preferences.getBoolean("prediction", true));
		gridView = (GridView) findViewById(R.id.gridview);
		// This activity is passed both as the context and as the activity whose fields the adapter
		// can use.
		gridView.setAdapter(new ThemeGridAdapter(this, this));

		gridView.setOnItemClickListener(new ThemeItemClickListener(this));
		// The listener is attached last, so only changes made by the user reach it.
		checkBox.setOnCheckedChangeListener(new PredictionCheckListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

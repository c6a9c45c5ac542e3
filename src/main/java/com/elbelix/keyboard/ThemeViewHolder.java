/*
 * Holds one grid cell's views for ThemeGridAdapter. Only the adapter is set on construction; the
 * three views start null and are assigned later.
 */
package com.elbelix.keyboard;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThemeViewHolder {

	final ThemeGridAdapter adapter;
	ImageView icon;
	ImageView selectedMark;
	RelativeLayout mainLayout;

	ThemeViewHolder(final ThemeGridAdapter adapter) {
		this.adapter = adapter;
	}
}

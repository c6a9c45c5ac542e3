/*
 * Holds one theme's preview drawable and keyboard index, which are set through separate setters;
 * each reads 0 until its setter has been called.
 */
package com.elbelix.keyboard;

class ImageItem implements ThemeItem {

	private int themeIndex;
	private int imageResource;

	void setThemeIndex(int themeIndex) {
		this.themeIndex = themeIndex;
	}

	void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public int getPreviewResId() {
		return imageResource;
	}

	public int getKeyboardIndex() {
		return themeIndex;
	}
}

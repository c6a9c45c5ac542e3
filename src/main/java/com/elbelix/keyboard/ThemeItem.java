/*
 * ImageItem implements this and returns whatever its setters stored.
 */
package com.elbelix.keyboard;

/**
 * A theme as the grid shows and saves it: its preview image and its keyboard index.
 */
interface ThemeItem {

	int getPreviewResId();

	int getKeyboardIndex();
}

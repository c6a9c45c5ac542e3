/*
 * Supplies grid cells for PrefranceActivity's list of theme items. Each cell shows the theme's
 * preview image, plus a mark when the theme's index equals the stored "keyboard" preference. A
 * recycled cell reuses the ThemeViewHolder kept in its tag, so the child views are looked up once
 * per inflated view.
 */
package com.elbelix.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elbelix.keybord.R;

public class ThemeGridAdapter  extends BaseAdapter{
	final PrefranceActivity prefsActivity;
	public ThemeGridAdapter(final PrefranceActivity activity, final Context context) {
		this.prefsActivity = activity;
	     
	}
	public int getCount() {
		return prefsActivity.themeItems.size();
	}

	/**
	 * Returns null here and 0 from getItemId; ThemeItemClickListener reads themeItems by position
	 * instead.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	
	@SuppressWarnings("null")
	public View getView(int pos, View view, ViewGroup prent) {
		ThemeViewHolder tvh = null;
		
		LayoutInflater inflater = (LayoutInflater) prefsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if ( view == null)
		{
			
			view = inflater.inflate(R.layout.grid_item,null);
			tvh = new ThemeViewHolder(this);
			tvh.icon = (ImageView) view.findViewById(R.id.imageView1);
			tvh.selectedMark = (ImageView)view.findViewById(R.id.imageView2);
			tvh.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLay);
			
			view.setTag(tvh);  
		}
		else
			tvh = (ThemeViewHolder)view.getTag();
		
			// If setting the preview throws, the exception is ignored and a recycled cell keeps
			// its previous image.
			try{
			 tvh.icon.setImageResource( ((ThemeItem) prefsActivity.themeItems.get(pos)).getPreviewResId());
			
					}
					catch (Exception e) {
					}
			
		// The mark is set in both directions on every call, because a recycled cell may still show
		// it from an earlier position.
		if(prefsActivity.preferences.getInt("keyboard",0) == ((ThemeItem) prefsActivity.themeItems.get(pos)).getKeyboardIndex()){	
			tvh.selectedMark.setVisibility(View.VISIBLE);
		}		
		else 
		tvh.selectedMark.setVisibility(View.GONE);
		return view; 
	}
	
	
}

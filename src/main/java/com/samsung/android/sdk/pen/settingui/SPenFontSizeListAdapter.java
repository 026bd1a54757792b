/*
 * Turns each font-size string into one row of the dropdown's list: a centred, black, single-line
 * TextView inflated from the platform's simple_spinner_item layout. getView and getDropDownView do
 * the same work, so rows look alike in either role. The text size, left padding and minimum row
 * height come from base values 15, -5 and 37, which pass through the dropdown's mImageUtil density
 * scaling.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class SPenFontSizeListAdapter extends ArrayAdapter {
	Context context;
	final SPenFontSizeDropdown dropdown;
	/**
	 * Holds the same list object that is passed to super, so items.get(position) returns the row
	 * the adapter counts.
	 */
	List items;
	
	@SuppressWarnings("unchecked")
	public SPenFontSizeListAdapter(SPenFontSizeDropdown dropdown, Context context,
			int textViewResourceId, List list) {
		// textViewResourceId only reaches ArrayAdapter. Both overrides inflate simple_spinner_item
		// themselves.
		super(context, textViewResourceId, list);
		this.dropdown = dropdown;
		items = list;
		this.context = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only new rows are inflated. The full styling
		// below runs on every call, so recycled rows are restyled too.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item,
					parent, false);
		}

		TextView textView = convertView.findViewById(android.R.id.text1);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// Every element must be a CharSequence, or this cast throws ClassCastException.
		textView.setText((CharSequence) items.get(position));
		textView.setTextColor(Color.BLACK);
		// COMPLEX_UNIT_PX treats the scaled value as raw pixels, so the density is applied once,
		// by the util.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dropdown.mImageUtil
				.getIntValueAppliedDensity(15));
		textView.setGravity(Gravity.CENTER);
		// The negative left padding moves the centred text slightly to the left.
		textView.setPadding(dropdown.mImageUtil
				.getIntValueAppliedDensity(-5), 0, 0, 0);
		textView.setMinimumHeight(dropdown.mImageUtil
				.getIntValueAppliedDensity(37));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item,
					parent, false);
		}

		TextView textView = convertView.findViewById(android.R.id.text1);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// As in getDropDownView, an element that is not a CharSequence throws here when the row is
		// bound.
		textView.setText((CharSequence) items.get(position));
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dropdown.mImageUtil
				.getIntValueAppliedDensity(15));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(dropdown.mImageUtil
				.getIntValueAppliedDensity(-5), 0, 0, 0);
		// The minimum height keeps short rows at about 37 scaled units, which gives each row a
		// consistent height.
		textView.setMinimumHeight(dropdown.mImageUtil
				.getIntValueAppliedDensity(37));

		return convertView;
	}

}

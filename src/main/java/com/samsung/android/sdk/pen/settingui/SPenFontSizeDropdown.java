/*
 * Shows a popup list of font-size strings under an anchor view, reports the tapped row's position
 * to an optional listener, then closes. The constructor builds a FrameLayout that holds a
 * ListView, fills it through SPenFontSizeListAdapter and sets the requested size. show() scrolls
 * to the row that matches the current string, caps the height to the space under the anchor, opens
 * the popup and then calls updatePosition(). updatePosition() runs the same height cap again 100
 * ms later and updates the open window.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

class SPenFontSizeDropdown extends SPenDropdownView implements AdapterView.OnItemClickListener{
	private final ListView mListView;
	private final View root;
	private final ArrayList mItemList;
	private SizeDropdownSelectListner mListener;
	final Context context;

	/**
	 * Package-visible because the adapter reads it to scale its text size, padding and row height.
	 */
	final SPenImageUtil mImageUtil;

	/**
	 * The requested popup size in pixels; show() and the refit use them as upper bounds, not as
	 * exact sizes.
	 */
	int windowWidth = 0;
	int windowHeight = 0;
	// Re-fits the shown popup to the space available below the anchor
	private final Runnable mRefitRunnable = new Runnable() {
		public void run() {
			try {
				if (SPenFontSizeDropdown.this.context != null) {
					// The height used is the smaller of the requested height and the room below
					// the anchor: a requested 600 with 400 available gives 400.
					int positionHeight = windowHeight > SPenFontSizeDropdown.this.window
							.getMaxAvailableHeight(anchor) ? SPenFontSizeDropdown.this.window
							.getMaxAvailableHeight(anchor) : windowHeight;

					SPenFontSizeDropdown.this.window.update(anchor, windowWidth,
							positionHeight);
				}
			} catch (IllegalArgumentException e) {

			}
		}
	};
	/**
	 * Created with no Looper argument, so posted refits run on the thread that built the dropdown.
	 */
	private final Handler mHandler = new Handler();

	public SPenFontSizeDropdown(View view, ArrayList itemList, int width, int height, float scale) {
		super(view);
		windowWidth = width;
		windowHeight = height;
		mListener = null;
		context = view.getContext();
		mItemList = itemList;
		mImageUtil = new SPenImageUtil(context, "", scale);

		FrameLayout layout = new FrameLayout(this.context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		mListView = new ListView(this.context);
		FrameLayout.LayoutParams layoutParamsListView = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(layoutParamsListView);

		layout.addView(mListView);
		root = layout;
		setContentView(root);

		// The adapter is given this dropdown so that it can reach mImageUtil while it binds rows.
		SPenFontSizeListAdapter adapter = new SPenFontSizeListAdapter(this, this.context, android.R.layout.simple_list_item_1, mItemList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		mListView
				.setDivider(mImageUtil
						.getDrawableImg("tw_list_divider_holo_light"));
		mListView.setDividerHeight(1);

		setBackgroundDrawable(mImageUtil
				.getDrawableImg("tw_menu_dropdown_panel_holo_light"));
		window.setWidth(width);
		window.setHeight(height);
	}

	public void changeOrientation(Configuration newConfig){
		// An orientation change closes the popup instead of laying it out again for the new
		// screen.
		dismiss();
	}

	public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id){
		// The position is the index into mItemList. The listener is called before dismiss(), and
		// with no listener set the popup just closes.
		if (mListener != null) {
			mListener.onSelectItem(position);
		}
		dismiss();
	}

	public void setOnItemSelectListner(SizeDropdownSelectListner listener) {
		mListener = listener;
	}
	
	public void show(int x, int y, String itemString){
		super.show();

		// indexOf uses equals, so only an exact string match scrolls the list. With no match, the
		// list keeps its current scroll position.
		int index = mItemList.indexOf(itemString);
		if(index != -1)
			mListView.setSelection(index);

		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.measure(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int positionHeight = windowHeight > window
				.getMaxAvailableHeight(anchor) ? window
				.getMaxAvailableHeight(anchor) : windowHeight;

		window.setWidth(windowWidth);
		window.setHeight(positionHeight);

		window.showAsDropDown(anchor, x, y);
		// This must come after showAsDropDown, because updatePosition() returns early unless the
		// window is showing.
		updatePosition();

	}
	public void updatePosition() {
		if (mHandler == null || window == null || !window.isShowing())
			return;

		// Each call posts its own refit, so repeated calls queue several runs, each of which
		// applies the height cap again.
		mHandler.postDelayed(mRefitRunnable, 100);
	}

	static interface SizeDropdownSelectListner {
		public void onSelectItem(int position);
	}
}

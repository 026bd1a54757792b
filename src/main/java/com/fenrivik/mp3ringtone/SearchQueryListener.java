package com.fenrivik.mp3ringtone;

import android.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener
{
	final MusicPicker picker;
	SearchQueryListener(MusicPicker picker)
	{
		this.picker = picker;
	}

	/**
	 * The list is filtered as the text is typed, so submitting adds nothing.
	 */
	public boolean onQueryTextSubmit(String query)
	{
		return false;
	}

	public boolean onQueryTextChange(String newText)
	{
		picker.queryMusic(false, newText);
		return true;
	}
}

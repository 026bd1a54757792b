package com.fenrivik.mp3ringtone;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

final class TrackQueryHandler extends AsyncQueryHandler
{
	final MusicPicker picker;
	TrackQueryHandler(Context context, MusicPicker picker)
	{
		super(context.getContentResolver());
		this.picker = picker;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		picker.listAdapter.setBusy(false);
		picker.listAdapter.changeCursor(cursor);
		picker.cursor = cursor;
		picker.setProgressBarIndeterminateVisibility(false);
		// An empty store may only be unscanned: the scanner's rows reach the list through the
		// adapter's requery. A search (its text is the cookie) that matches nothing scans nothing.
		if (cursor != null && cursor.getCount() == 0 && (cookie == null || cookie.toString().trim().equals(""))) {
			MusicPicker.scanMediaFiles(picker);
		}
		picker.showList();
		if (picker.listState != null) {
			picker.getListView().onRestoreInstanceState(picker.listState);
			if (picker.focused) {
				picker.getListView().requestFocus();
			}
			picker.listState = null;
		}
	}
}

package com.fenrivik.mp3ringtone;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * The rows of the picker. The cursor requeries itself when the media store changes, so scanned
 * and deleted files show at once.
 */
final class TrackAdapter extends SimpleCursorAdapter
{
	final MusicPicker picker;
	boolean busy;

	TrackAdapter(Context context, MusicPicker picker, ListView list, String[] from, int[] to)
	{
		super(context, R.layout.track_row, null, from, to);
		this.picker = picker;
	}

	void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	/**
	 * The empty text stays hidden while a query is running.
	 */
	@Override
	public boolean isEmpty()
	{
		return !busy && super.isEmpty();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		super.bindView(view, context, cursor);
		int seconds = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
		((TextView) view.findViewById(R.id.duration)).setText(
				seconds == 0 ? "" : MusicPicker.formatDuration(context, seconds));
	}

	/**
	 * The icon column holds the track id: the icon shows on the row that is playing.
	 */
	@Override
	public void setViewImage(ImageView view, String id)
	{
		view.setVisibility(Long.parseLong(id) == picker.playingId ? View.VISIBLE : View.INVISIBLE);
	}
}

package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class FailureOkListener implements DialogInterface.OnClickListener
{
	final MusicPicker picker;
	FailureOkListener(MusicPicker picker)
	{
		this.picker = picker;
	}

	/**
	 * Without usable storage there is nothing to list, so the picker closes.
	 */
	public void onClick(DialogInterface dialog, int whichButton)
	{
		picker.finish();
	}
}

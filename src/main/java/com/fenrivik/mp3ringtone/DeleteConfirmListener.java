/*
 * Any button it is set on calls MusicPicker.deleteTrack for the held picker; whichButton is
 * ignored.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final MusicPicker picker;
	DeleteConfirmListener(MusicPicker picker)
	{
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		MusicPicker.deleteTrack(picker);
	}
}

package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final MusicPicker picker;
	DeleteCancelListener(MusicPicker picker)
	{
		this.picker = picker;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
	}
}

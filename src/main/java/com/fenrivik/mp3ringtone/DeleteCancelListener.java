/*
 * Only dismisses the dialog it is attached to; the MusicPicker passed in is not stored.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
	DeleteCancelListener(MusicPicker picker)
	{
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
	}
}

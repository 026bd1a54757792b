/*
 * Shows one track's title, type, size, duration and path as the message of an alert dialog that
 * has a single OK button.
 */
package com.fenrivik.mp3ringtone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class TrackInfoDialog extends AlertDialog
{
	TrackInfoDialog(Context context, String title, String type, String size, String duration, String path)
	{
		super(context);
		setTitle(R.string.music_dialog_title);
		// The five strings fill the track_info format arguments in the order given.
		setMessage(context.getString(R.string.track_info, title, type, size, duration, path));
		// A null listener means OK only closes the dialog.
		setButton(BUTTON_POSITIVE, context.getText(R.string.alert_ok_button), (DialogInterface.OnClickListener) null);
	}
}

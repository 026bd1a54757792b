/*
 * Closes the file save dialog without filling or sending its result message, so the message's
 * target hears nothing.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final FileSaveDialog saveDialog;
	
	CancelClickListener(FileSaveDialog saveDialog) {
		this.saveDialog = saveDialog;
	}

	@Override
	public final void onClick(View v) {
		saveDialog.dismiss();
    }
}

/*
 * Passes a tap to the after-save dialog as the email-share button id through closeAndSendResult.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class EmailShareClickListener implements View.OnClickListener {
	final AfterSaveDialog dialog;

	EmailShareClickListener(AfterSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.closeAndSendResult(R.id.button_email_share);
	}
}

/*
 * Passes a tap to the after-save dialog as the choose-contact button id through
 * closeAndSendResult.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class ChooseContactClickListener implements View.OnClickListener {
	final AfterSaveDialog dialog;

	ChooseContactClickListener(AfterSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.closeAndSendResult(R.id.button_choose_contact);
	}
}

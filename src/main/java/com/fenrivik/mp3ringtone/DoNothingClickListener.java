/*
 * Passes a tap to the after-save dialog as the do-nothing button id through closeAndSendResult.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class DoNothingClickListener implements View.OnClickListener {
	final AfterSaveDialog dialog;

	DoNothingClickListener(AfterSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.closeAndSendResult(R.id.button_do_nothing);
	}
}

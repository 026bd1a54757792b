/*
 * Passes a tap to the after-save dialog as the make-default button id through closeAndSendResult.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class MakeDefaultClickListener implements View.OnClickListener {
	final AfterSaveDialog dialog;

	MakeDefaultClickListener(AfterSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.closeAndSendResult(R.id.button_make_default);
	}
}

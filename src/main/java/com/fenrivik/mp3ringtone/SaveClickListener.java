/*
 * Packs the filename text into the result message's obj and the selected type index into arg1,
 * sends it to its target, then closes the dialog.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	final FileSaveDialog saveDialog;
	
	SaveClickListener(FileSaveDialog saveDialog) {
		this.saveDialog = saveDialog;
	}

	@Override
	public final void onClick(View v) {
		saveDialog.resultMessage.obj = saveDialog.filenameField.getText();
		saveDialog.resultMessage.arg1 = saveDialog.typeSpinner.getSelectedItemPosition();
        saveDialog.resultMessage.sendToTarget();
        saveDialog.dismiss();
	}
}

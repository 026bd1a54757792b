/*
 * Copies the effects dialog's two spinner positions and the raw gain seek bar progress into shared
 * static PrefDefaults fields, then closes the dialog; Mp3Codec reads these fields when writing.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

	final EffectsDialog dialog;
	
	ApplyClickListener(EffectsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
        int fadeInIdx = dialog.fadeInSpinner.getSelectedItemPosition();
        int fadeOutIdx = dialog.fadeOutSpinner.getSelectedItemPosition();
        int gain = dialog.gainSeek.getProgress();
        PrefDefaults.fadeIn = fadeInIdx;
        PrefDefaults.fadeOut = fadeOutIdx;
        PrefDefaults.gainOffset = gain;
        dialog.dismiss();
	}
}

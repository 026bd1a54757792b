/*
 * Closes the effects dialog without storing any spinner or seek bar value into PrefDefaults.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final EffectsDialog dialog;

	DismissClickListener(EffectsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

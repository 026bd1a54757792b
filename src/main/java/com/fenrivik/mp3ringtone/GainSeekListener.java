/*
 * Shows the gain seek bar's progress in the effects dialog's label as an offset from
 * PrefDefaults.gainCenter, so a bar at the centre value reads 0.
 */
package com.fenrivik.mp3ringtone;

import android.widget.SeekBar;

final class GainSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final EffectsDialog dialog;
	
	GainSeekListener(EffectsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	dialog.gainLabel.setText(String.valueOf(dialog.gainSeek.getProgress() - PrefDefaults.gainCenter));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}

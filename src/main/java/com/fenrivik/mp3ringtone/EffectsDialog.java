/*
 * Builds a dialog with two fade spinners and a gain slider, each set from the current PrefDefaults
 * values. The slider, the apply button and the dismiss button get listeners that hold this dialog.
 */
package com.fenrivik.mp3ringtone;

import android.app.Dialog;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Fade in, fade out and gain for the MP3 saves, opened on the values PrefDefaults holds now.
 */
final class EffectsDialog extends Dialog {
	Spinner fadeInSpinner;
	Spinner fadeOutSpinner;
	SeekBar gainSeek;
	TextView gainLabel;

	EffectsDialog(Context context) {
		super(context);
		setContentView(R.layout.effects);
		setTitle(R.string.editor_effects);
		fadeInSpinner = (Spinner) findViewById(R.id.fade_in);
		fadeOutSpinner = (Spinner) findViewById(R.id.fade_out);
		gainSeek = (SeekBar) findViewById(R.id.gain);
		gainLabel = (TextView) findViewById(R.id.gain_label);
		// Spinner positions are stored as the values themselves, so the order of the spinner
		// entries decides what fadeIn and fadeOut mean.
		fadeInSpinner.setSelection(PrefDefaults.fadeIn);
		fadeOutSpinner.setSelection(PrefDefaults.fadeOut);
		// The slider runs from 0 to 2 * gainCenter, so with 20 it covers 0 to 40. The label shows
		// position minus center: position 25 shows 5, and 20 shows 0.
		gainSeek.setMax(2 * PrefDefaults.gainCenter);
		gainSeek.setProgress(PrefDefaults.gainOffset);
		gainLabel.setText(String.valueOf(PrefDefaults.gainOffset - PrefDefaults.gainCenter));
		gainSeek.setOnSeekBarChangeListener(new GainSeekListener(this));
		findViewById(R.id.apply).setOnClickListener(new ApplyClickListener(this));
		findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
	}
}

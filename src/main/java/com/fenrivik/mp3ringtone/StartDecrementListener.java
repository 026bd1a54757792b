package com.fenrivik.mp3ringtone;

import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Moves the start time back 0.01 s and recomputes the start marker in pixels.
 */
final class StartDecrementListener implements View.OnClickListener {

	final RingdroidEditActivity activity;
	
	StartDecrementListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    	// Unparsable text leaves everything unchanged.
    	double time;
		try {
			time = Double.valueOf(activity.strStart.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
        // The guard keeps the time from going negative. Values below 0.01, such as 0.005, are left
        // as they are.
        if (time >= 0.01) {
	        time -= 0.01;
			DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
			String str = decimalFormat.format(time);
			activity.strStart.setText(str);
			activity.mStartPoint = activity.mWaveformView.secondsToPixels(time);
			activity.updateDisplay();
        }
	}
}

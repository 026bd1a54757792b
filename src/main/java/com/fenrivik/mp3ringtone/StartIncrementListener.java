/*
 * Moves the start time in the activity's text field forward by 0.01 s with no upper bound, updates
 * the start pixel from the waveform view and refreshes the display; unparsable text is ignored.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class StartIncrementListener implements View.OnClickListener {
	
	final RingdroidEditActivity activity;
	
	StartIncrementListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    	double time;
		try {
			time = Double.valueOf(activity.mStartText.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
        time += 0.01;
		String str = RingdroidEditActivity.formatTime(time);
		activity.mStartText.setText(str);
		activity.mStartPoint = activity.mWaveformView.secondsToPixels(time);
		activity.updateDisplay();
	}
}

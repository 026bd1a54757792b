/*
 * Moves the start time in the activity's text field back by 0.01 s, reformats it, converts it to a
 * waveform pixel position and refreshes the display; text that fails to parse changes nothing.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class StartDecrementListener implements View.OnClickListener {

	final RingdroidEditActivity activity;
	
	StartDecrementListener(RingdroidEditActivity activity) {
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
        // Keeps the time from dropping below zero; a value such as 0.005 is left as it is.
        if (time >= 0.01) {
	        time -= 0.01;
			String str = RingdroidEditActivity.formatTime(time);
			activity.mStartText.setText(str);
			activity.mStartPoint = activity.mWaveformView.secondsToPixels(time);
			activity.updateDisplay();
        }
	}
}

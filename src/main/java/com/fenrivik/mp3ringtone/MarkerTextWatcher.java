/*
 * Text watcher shared by the start and end time fields. It turns typed seconds into waveform pixel
 * positions and then redraws.
 */
package com.fenrivik.mp3ringtone;

import android.text.Editable;
import android.text.TextWatcher;

final class MarkerTextWatcher implements TextWatcher
{
	final RingdroidEditActivity activity;
	MarkerTextWatcher(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
    /**
     * Only a focused field is parsed, so changes made to an unfocused field are not read back.
     * Text that is not a number, such as empty, '.' or '-', throws NumberFormatException and is
     * ignored. The previous point stays in place until the input parses.
     */
    public void afterTextChanged(Editable s) {
        if (activity.mStartText.hasFocus()) {
            try {
            	activity.mStartPoint =
            		activity.mWaveformView.secondsToPixels(Double.parseDouble(activity.mStartText.getText().toString()));
            	activity.updateDisplay();
            } catch (NumberFormatException e) {
               
            }
        }
        if (activity.mEndText.hasFocus()) {
            try {
            	activity.mEndPoint =
            		activity.mWaveformView.secondsToPixels(Double.parseDouble(activity.mEndText.getText().toString()));
            	activity.updateDisplay();
            } catch (NumberFormatException e) {
                
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                int before, int count) {
    }
}

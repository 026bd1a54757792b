/*
 * Click listener that resets the waveform selection and copies the view's start, end, zoom and
 * offset back into the activity.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class ResetSelectionClickListener implements View.OnClickListener 
{
	final RingdroidEditActivity activity;
	
	ResetSelectionClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}

    public void onClick(View arg0) {
    	activity.mWaveformView.resetSelection();
    	// The copies are made before updateControls and updateDisplay so both read the reset
    	// values; mLastOffset is also set equal to mOffset.
    	activity.mStartPoint = activity.mWaveformView.getStart();
    	activity.mEndPoint = activity.mWaveformView.getEnd();
        activity.mZoomLevel = activity.mWaveformView.getZoomLevel();
        activity.mOffset = activity.mWaveformView.getOffset();
        activity.mLastOffset = activity.mOffset;
        activity.updateControls();
        activity.updateDisplay();
    }
}

/*
 * Click listener that clears the waveform selection and copies the view's new start, end, zoom and
 * offset back into the activity.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener
{
	final RingdroidEditActivity activity;
	ClearSelectionClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}

    public void onClick(View arg0) {
    	activity.mWaveformView.clearSelection();
    	// These copies are taken before updateControls and updateDisplay run last, so both see the
    	// cleared selection.
    	activity.mStartPoint = activity.mWaveformView.getStart();
    	activity.mEndPoint = activity.mWaveformView.getEnd();
        activity.mZoomLevel = activity.mWaveformView.getZoomLevel();
        activity.mOffset = activity.mWaveformView.getOffset();
        // mLastOffset is given the same value, so both offset fields agree after the clear.
        activity.mLastOffset = activity.mOffset;
        activity.updateControls();
        activity.updateDisplay();
    }
}

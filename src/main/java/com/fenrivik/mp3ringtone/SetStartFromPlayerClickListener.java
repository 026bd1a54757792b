/*
 * Click listener that moves the start point to the current playback time while playing; nothing
 * happens when stopped.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class SetStartFromPlayerClickListener implements View.OnClickListener
{
	final RingdroidEditActivity activity;
	SetStartFromPlayerClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
    public void onClick(View arg0) {
        if (activity.mIsPlaying) {
        	// Unlike the end-point version, playback keeps running after the start is set.
        	activity.mStartPoint =
            	activity.mWaveformView.millisToPixels(activity.mPlayer.getCurrentPosition() + activity.mPlaybackOffset);
        	activity.updateDisplay();
        }
    }
}

/*
 * Click listener that, only while playing, sets the end point from the playback time and then
 * stops.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class SetEndFromPlayerClickListener implements View.OnClickListener
{
	final RingdroidEditActivity activity;
	SetEndFromPlayerClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
    public void onClick(View arg0) {
        if (activity.mIsPlaying) {
        	// mPlaybackOffset turns player time into file time: at 2000 ms with offset 10000, the
        	// end moves to the pixel for 12000 ms.
        	activity.mEndPoint = activity.mWaveformView.millisToPixels(activity.mPlayer.getCurrentPosition() + activity.mPlaybackOffset);
        	activity.updateDisplay();
        	activity.stopPlayback();
        }
        
    }
}

/*
 * Forward-button listener that seeks playback ahead while playing, or selects the end marker when
 * stopped.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class SeekForwardClickListener implements View.OnClickListener
{
	
	final RingdroidEditActivity activity;
	SeekForwardClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
    public void onClick(View arg0) {
        if (activity.mIsPlaying) {
        	// Example: at 9000 ms with mSeekMax 12000, 9000 + 5000 = 14000 is clamped to 12000,
        	// keeping the seek within mSeekMax.
        	int newPos = activity.mPlayer.getCurrentPosition() + 5000; // +5 seconds
            if (newPos > activity.mSeekMax) newPos = activity.mSeekMax;
            activity.mPlayer.seekTo(newPos);
        } else {
        	activity.mEndMarker.requestFocus();
            activity.selectMarker(activity.mEndMarker);
        }
    }
}

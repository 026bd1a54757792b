/*
 * Back-button listener that seeks playback back while playing, or selects the start marker when
 * stopped.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class SeekBackClickListener implements View.OnClickListener 
{
    final RingdroidEditActivity activity;
    SeekBackClickListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View arg0) {
        if (activity.mIsPlaying){
        	// Example: at 3000 ms with mSeekMin 1000, 3000 - 5000 = -2000 is clamped to 1000, so
        	// the seek never goes below mSeekMin.
        	int newPos = activity.mPlayer.getCurrentPosition() - 5000; // -5 seconds
            if (newPos < activity.mSeekMin) newPos = activity.mSeekMin;
            activity.mPlayer.seekTo(newPos);
        } else {
        	activity.mStartMarker.requestFocus();
            activity.selectMarker(activity.mStartMarker);
        }
    }
}

/*
 * Play button listener that picks a playback route from the playing state and the file type.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {

	PlayButtonClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;

	public void onClick(View arg0) {

		// playFromFile is used only when nothing is playing and the sound is MP3. In every other
		// case, including while already playing, playback is requested from mStartPoint.
		if (activity.mIsPlaying != true && activity.mSoundFile.isMp3() == true) {
			activity.playFromFile();
		} else
			activity.playFromPosition(activity.mStartPoint);
	}

}

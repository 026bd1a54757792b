package com.fenrivik.mp3ringtone;

import android.media.MediaPlayer;

/**
 * Called when the player is done playing the current selected portion of
 * the audio file.
 */
final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final RingdroidEditActivity activity;

	PlaybackCompletionListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Synchronized on this listener, so overlapping completion callbacks stop playback one at a
	 * time.
	 */
	synchronized public void onCompletion(MediaPlayer arg0) {
		activity.stopPlayback();
	}

}

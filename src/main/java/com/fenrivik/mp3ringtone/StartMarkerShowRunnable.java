/*
 * Runnable that prepares the activity's start marker and then sets its alpha to 255, the same
 * steps EndMarkerShowRunnable takes for the end marker.
 */
package com.fenrivik.mp3ringtone;

final class StartMarkerShowRunnable implements Runnable {
	final RingdroidEditActivity activity;

	StartMarkerShowRunnable(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.prepareStartMarker();
		activity.mStartMarker.setAlpha(255);
	}
}

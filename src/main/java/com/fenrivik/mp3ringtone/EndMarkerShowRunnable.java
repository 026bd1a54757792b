/*
 * Runnable that prepares the edit activity's end marker and only afterwards raises its alpha to
 * 255.
 */
package com.fenrivik.mp3ringtone;

final class EndMarkerShowRunnable implements Runnable {
	final RingdroidEditActivity activity;

	EndMarkerShowRunnable(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.prepareEndMarker();
		activity.mEndMarker.setAlpha(255);
	}
}

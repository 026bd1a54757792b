/*
 * Runnable that asks the holder's current activity to redraw its waveform when run.
 */
package com.fenrivik.mp3ringtone;

final class ActivityRefreshRunnable implements Runnable {
	final EditActivityHolder holder;

	ActivityRefreshRunnable(EditActivityHolder holder) {
		this.holder = holder;
	}

	public void run() {
		holder.activity.updateWaveform();
	}
}

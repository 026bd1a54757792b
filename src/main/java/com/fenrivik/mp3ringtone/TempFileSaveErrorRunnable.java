/*
 * Runnable posted by TempFileSaveThread on failure; it shows the chosen message, with a null
 * exception when the disk was full.
 */
package com.fenrivik.mp3ringtone;

final class TempFileSaveErrorRunnable implements Runnable {
	final TempFileSaveThread thread;
	private final CharSequence finalMsg;
	private final Exception finalExecp;

	TempFileSaveErrorRunnable(TempFileSaveThread thread, CharSequence finalMsg, Exception finalExecp) {
		this.thread = thread;
		this.finalMsg = finalMsg;
		this.finalExecp = finalExecp;
	}

	public void run() {
		thread.activity.showError(finalMsg  , finalExecp);
	}
}

/*
 * Runnable posted by SoundFileCreateThread on failure; it shows the chosen message, with a null
 * exception for the no-space case.
 */
package com.fenrivik.mp3ringtone;

final class SoundFileCreateErrorRunnable implements Runnable {
	final SoundFileCreateThread thread;
	private final CharSequence finalMsg;
	private final Exception finalExecpt;

	SoundFileCreateErrorRunnable(SoundFileCreateThread thread, CharSequence finalMsg, Exception finalExecpt) {
		this.thread = thread;
		this.finalMsg = finalMsg;
		this.finalExecpt = finalExecpt;
		}

	public void run() { thread.activity.showError(finalMsg  , finalExecpt); }
}

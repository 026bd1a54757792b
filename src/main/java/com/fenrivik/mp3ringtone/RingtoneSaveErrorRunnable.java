/*
 * Runnable posted by the save thread on failure. It shows the message picked for the error
 * together with its exception, which that thread sets in every case.
 */
package com.fenrivik.mp3ringtone;

final class RingtoneSaveErrorRunnable implements Runnable {

	private final CharSequence errorMessage;
	private final Exception errorException;
	final RingtoneSaveThread thread;

	RingtoneSaveErrorRunnable(RingtoneSaveThread thread,
			CharSequence finalErrorMessage, Exception finalErrorException) {
		this.thread = thread;
		errorMessage = finalErrorMessage;
		errorException = finalErrorException;

	}

	public void run() {
		thread.activity.showError(errorMessage, errorException);
	}
}

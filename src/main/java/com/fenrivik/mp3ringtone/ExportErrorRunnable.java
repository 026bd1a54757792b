/*
 * Runnable posted by the export thread on failure; it shows the chosen message and exception
 * through showError, where the exception is null for the no-space case.
 */
package com.fenrivik.mp3ringtone;

final class ExportErrorRunnable implements Runnable {
	final ExportRingtoneThread thread;
	private final CharSequence finalMsg;
	private final Exception finalExecpt;

	ExportErrorRunnable(ExportRingtoneThread thread, CharSequence finalMsg, Exception finalExecpt)
	{
		this.thread = thread;
		this.finalMsg = finalMsg;
		this.finalExecpt = finalExecpt;
	}

	public void run() {
		thread.activity.showError(finalMsg , finalExecpt);
	}
}

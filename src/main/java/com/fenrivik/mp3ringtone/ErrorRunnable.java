/*
 * Runnable that shows a fixed message through the activity's showError.
 */
package com.fenrivik.mp3ringtone;

final class ErrorRunnable implements Runnable
{
	final RingdroidEditActivity activity;
	private final String message;
	
	ErrorRunnable(RingdroidEditActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}
	
	public void run() {
        // A new Exception is built on each run, so its stack trace points here rather than at
        // where the failure happened.
        activity.showError(message, new Exception());
    }
}

/*
 * Gives the same read-error report as ReadErrorReporter, but reaches the activity through an
 * EditActivityHolder instead of holding it directly.
 */
package com.fenrivik.mp3ringtone;

final class ReadErrorRunnable implements Runnable {
	final EditActivityHolder holder;
	private final Exception error;

	ReadErrorRunnable(EditActivityHolder holder, Exception error) {
		this.holder = holder;
		this.error = error;
	}

	public void run() {
		holder.activity.mErrorText.setText(error.toString());
		holder.activity.showError(holder.activity.getResources().getText(
				R.string.read_error), error);
	}
};

/*
 * Runnable that writes the exception's text into the activity's error view and then shows the
 * read-error message with that exception.
 */
package com.fenrivik.mp3ringtone;

final class ReadErrorReporter implements Runnable
{
	final RingdroidEditActivity activity;
	private final Exception e;
	
	ReadErrorReporter(RingdroidEditActivity activity, Exception e)
	{
		this.activity = activity;
		this.e = e;
	}
	
	public void run()
	{
		activity.mErrorText.setText(e.toString());
        activity.showError(activity.getResources().getText(R.string.read_error), e);
	}
}

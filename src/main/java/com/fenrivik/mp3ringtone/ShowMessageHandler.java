/*
 * Handler that forwards a message's text and progress value to the activity's showMessage.
 */
package com.fenrivik.mp3ringtone;

import android.os.Handler;
import android.os.Message;

final class ShowMessageHandler extends Handler
{
	private final boolean closeOnDone;
	final RingdroidEditActivity activity;

	ShowMessageHandler(RingdroidEditActivity activity, boolean closeOnDone)
	{
		this.activity = activity;
		this.closeOnDone = closeOnDone;
	}
	
	public void handleMessage (Message msg)
	{
		// obj must be a CharSequence or the cast throws; arg1 is stored in mProgressValue before
		// showMessage is called.
		final CharSequence message = (CharSequence) msg.obj;
		activity.mProgressValue = msg.arg1;
		activity.showMessage(message, closeOnDone);
	}
}

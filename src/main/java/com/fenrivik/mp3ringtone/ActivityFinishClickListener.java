/*
 * Dialog button listener that closes the given edit activity for any button pressed; which button
 * it was is not checked.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class ActivityFinishClickListener implements DialogInterface.OnClickListener
{
	final RingdroidEditActivity activity;
	ActivityFinishClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int id)
	{
		activity.finish();
	}
}

/*
 * Handler that finishes a second activity whenever any message arrives, whatever the message
 * holds.
 */
package com.fenrivik.mp3ringtone;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ActivityFinishHandler extends Handler
{
	private final Activity activityToFinish;
	final RingdroidEditActivity activity;

	ActivityFinishHandler(RingdroidEditActivity activity, Activity activityToFinish)
	{
		this.activity = activity;
		this.activityToFinish = activityToFinish;
	}
	
	/**
	 * Finishes activityToFinish, which can be a different activity from the stored edit activity;
	 * what, arg1 and obj are never read.
	 */
	public void handleMessage(Message response) {
		activityToFinish.finish();
	 }
}

/*
 * Runnable posted after a successful segment write; it calls the activity's onLoadComplete.
 */
package com.fenrivik.mp3ringtone;

final class LoadCompleteRunnable implements Runnable
{
	final SoundFileCreateThread thread;
	LoadCompleteRunnable(SoundFileCreateThread thread)
	{
		this.thread = thread;
	}
	
	public void run() {
		thread.activity.onLoadComplete();
	}
}

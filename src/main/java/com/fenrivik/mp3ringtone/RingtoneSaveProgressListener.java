/*
 * Progress callback passed to AudioCodec.open by the save thread; it returns true for every
 * fraction and ignores the value.
 */
package com.fenrivik.mp3ringtone;

import com.fenrivik.mp3ringtone.codec.ProgressListener;

final class RingtoneSaveProgressListener implements ProgressListener
{
	final RingtoneSaveThread thread;
	RingtoneSaveProgressListener(RingtoneSaveThread thread)
	{
		this.thread = thread;
	}
	
	@Override
	public boolean onProgress(double fractionComplete) {
		return true;
	}
}

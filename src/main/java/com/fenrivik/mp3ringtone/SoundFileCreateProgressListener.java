/*
 * Progress callback made by SoundFileCreateThread that returns true for every fraction without
 * reading it.
 */
package com.fenrivik.mp3ringtone;

import com.fenrivik.mp3ringtone.codec.ProgressListener;

final class SoundFileCreateProgressListener implements ProgressListener {
    final SoundFileCreateThread thread;
    SoundFileCreateProgressListener(SoundFileCreateThread thread)
    {
    	this.thread = thread;
    }
    @Override
    public boolean onProgress(double fractionComplete) {
		return true;
	}
}

/*
 * Progress callback for the export thread that returns true for every fraction and does not read
 * the value.
 */
package com.fenrivik.mp3ringtone;

import com.fenrivik.mp3ringtone.codec.ProgressListener;

final class ExportProgressListener implements ProgressListener
{
	ExportProgressListener(ExportRingtoneThread thread)
	{
		this.thread = thread;
	}
	
	final ExportRingtoneThread thread;
	@Override
	public boolean onProgress(double fractionComplete) {
		return true;
	}
}

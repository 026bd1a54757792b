/*
 * Runnable posted by the save thread after the segment is written and read back. It carries the
 * title, path, output file and request details fixed when the thread was built.
 */
package com.fenrivik.mp3ringtone;

import java.io.File;

final class RingtoneSaveFinishedRunnable implements Runnable {
	/**
	 * Every field is final and set once in the constructor, so the handler thread sees exactly the
	 * values given at construction.
	 */
	private final CharSequence title;
	private final String filePath;
	private final File outFile;
	private final int mode;
	private final boolean wasGetContentIntent;
	final RingtoneSaveThread thread;

	RingtoneSaveFinishedRunnable(RingtoneSaveThread thread
			, CharSequence title, String filePath, File outFile,
			int mode, boolean wasGetContentIntent) {
		this.thread = thread;
		this.title = title;
		this.filePath = filePath;
		this.outFile = outFile;
		this.mode = mode;
		this.wasGetContentIntent = wasGetContentIntent;
	}

	/**
	 * Hands every value captured at save time to the activity; mode and wasGetContentIntent pass
	 * through unchanged.
	 */
	public void run() {
		thread.activity.onRingtoneSaved(title, filePath, outFile,
				mode, wasGetContentIntent);
	}
}

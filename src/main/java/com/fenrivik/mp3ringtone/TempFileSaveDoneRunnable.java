/*
 * Runnable posted by TempFileSaveThread on success. It gives onTempFileSaved the temp path, the
 * spliced frame range and the duration read before the write.
 */
package com.fenrivik.mp3ringtone;

final class TempFileSaveDoneRunnable implements Runnable {
	final TempFileSaveThread thread;
	private final String outPath;
	private final int startFrame;
	private final int endFrame;
	private final int duration;

	TempFileSaveDoneRunnable(TempFileSaveThread thread, String outPath, int startFrame,
			int endFrame, int duration) {
		this.thread = thread;
		this.outPath = outPath;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.duration = duration;
	}

	public void run() {
		thread.activity.onTempFileSaved(outPath, startFrame, endFrame, duration);
	}
}

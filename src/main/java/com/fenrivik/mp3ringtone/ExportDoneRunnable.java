/*
 * Runnable posted by the export thread on success; it passes the temp file path to the activity's
 * onExportDone.
 */
package com.fenrivik.mp3ringtone;

final class ExportDoneRunnable implements Runnable {
	final ExportRingtoneThread thread;
	private final String outPath;
	
	ExportDoneRunnable(ExportRingtoneThread thread, String outPath)
	{
		this.thread = thread;
		this.outPath = outPath;
	}

	public void run() {
		thread.activity.onExportDone(outPath);
		}
}

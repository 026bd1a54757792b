/*
 * Worker thread for the final save of the range startPos to endPos into filePath. It chooses the
 * MP3 or the generic segment writer, then opens the result with AudioCodec. Any exception from
 * either step is sorted into one of three messages. Both outcomes dismiss the activity's progress
 * dialog before posting to mHandler.
 */
package com.fenrivik.mp3ringtone;

import android.os.Looper;

import com.fenrivik.mp3ringtone.codec.AudioCodec;
import com.fenrivik.mp3ringtone.codec.ProgressListener;

import java.io.File;

/**
 * Writes the selected segment on a worker thread, reads it back, then posts success or an error to
 * the activity's handler.
 */
final class RingtoneSaveThread extends Thread {

	private final int mode;
	private final boolean wasGetContentIntent;
	private final String filePath;
	private final int startPos;
	private final int endPos;
	private final CharSequence title;
	final RingdroidEditActivity activity;

	RingtoneSaveThread(RingdroidEditActivity activity, String filePath, int startPos,
			int endPos, CharSequence title, int mode, boolean wasGetContentIntent) {
		
		this.activity = activity;
		this.filePath = filePath;
		this.startPos = startPos;
		this.endPos = endPos;
		this.title = title;
		this.mode = mode;
		this.wasGetContentIntent = wasGetContentIntent;
	}

	public void run() {
		// Looper.prepare gives this worker thread a Looper, which Android requires before a
		// Handler can be created on it.
		Looper.prepare();

		File outFile = new File(filePath);
		CharSequence errorMessage = null;
		Exception errorException = null;

		try {
			// Both writers take a start and a length, so startPos 100 and endPos 350 write 250
			// units starting at 100.
			if (activity.mSoundFile.isMp3()) {
				activity.mSoundFile.saveMp3Segment(outFile, startPos,
						endPos - startPos);

			} else
				activity.mSoundFile.saveSegment(outFile, startPos, endPos
						- startPos);

			final ProgressListener listener = new RingtoneSaveProgressListener(
					this);

			// Opening the written file is inside the try, so a file that cannot be opened is
			// reported as a save failure.
			AudioCodec.open(filePath, listener);

		} catch (Exception e) {
			activity.mProgressDialog.dismiss();
			// Checks run in order: an exact no-space message, then any message containing
			// 'Permission' or 'Read-only', then a plain write error. String.valueOf turns a null
			// message into 'null', so contains cannot throw.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(
						R.string.no_space_error);
				errorException = e;
			} else if (String.valueOf(e.getMessage()).contains("Permission")
					|| String.valueOf(e.getMessage()).contains("Read-only")) {
				errorMessage = activity.getResources().getText(

				R.string.write_permission_error);
				errorException = e;

			} else {
				errorMessage = activity.getResources().getText(
						R.string.write_error);
				errorException = e;
			}
			activity.mHandler
					.post(new RingtoneSaveErrorRunnable(this,
									errorMessage, errorException));
			// Returning here keeps the success runnable from also being posted.
			return;
		}
		activity.mProgressDialog.dismiss();

		activity.mHandler.post(new RingtoneSaveFinishedRunnable(this
				, title, filePath, outFile,
				mode, wasGetContentIntent));
	}
};

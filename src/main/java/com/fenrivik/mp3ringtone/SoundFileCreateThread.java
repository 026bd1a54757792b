/*
 * Worker thread that has the loaded sound write the frames from startFrame to endFrame and stores
 * the result in activity.mSaveResult. The ringtone directory is created first if it is missing.
 * Either way the progress dialog is dismissed. Then LoadCompleteRunnable or
 * SoundFileCreateErrorRunnable is posted to the activity's handler.
 */
package com.fenrivik.mp3ringtone;

import android.os.Looper;
import android.util.Log;

import com.fenrivik.mp3ringtone.codec.ProgressListener;

import java.io.File;

final class SoundFileCreateThread extends Thread {
	final RingdroidEditActivity activity;
	private final int endFrame;

	private final int startFrame;

	SoundFileCreateThread(RingdroidEditActivity activity, int startFrame,
			int endFrame) {
		this.activity = activity;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public void run() {
		try {
			// Looper.prepare sits inside the try here, so a failure from it is reported the same
			// way as a write failure.
			Looper.prepare();
		
			String tempDirectory = PrefDefaults.ringtoneDir;
			File tempDir = new File(tempDirectory);
			if (tempDir.exists() == false) {
				tempDir.mkdirs();
			}

			activity.mSaveResult = activity.mSoundFile.writeSegment(
					startFrame, endFrame);
			final ProgressListener progress = new SoundFileCreateProgressListener(this);
			
		} catch (Exception e) {
			Log.d("RingdroidEditActivity", e.toString());
			activity.mProgressDialog.dismiss();

			CharSequence errorMessage;
			Exception errorException = null;
			// Only an exact no-space message gets its own text, and then no exception is passed
			// on.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(
						R.string.no_space_error);

			} else {
				errorMessage = activity.getResources().getText(
						R.string.write_error);
				errorException = e;
			}
			activity.mHandler.post(new SoundFileCreateErrorRunnable(this,
					errorMessage, errorException));
			return;
		}
		activity.mProgressDialog.dismiss();

		activity.mHandler.post(new LoadCompleteRunnable(this));
	}
}

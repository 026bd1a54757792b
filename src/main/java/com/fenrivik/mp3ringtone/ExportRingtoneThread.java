/*
 * Worker thread that writes a merged copy of the loaded sound into a temp file in the ringtone
 * directory and reports back through the activity's handler. On success it dismisses the progress
 * dialog and posts ExportDoneRunnable with the file's absolute path. On any exception it dismisses
 * the dialog and posts ExportErrorRunnable instead. mFilename, mSoundFile, mProgressDialog and
 * mHandler must be set on the activity before start.
 */
package com.fenrivik.mp3ringtone;

import android.os.Looper;
import android.util.Log;

import com.fenrivik.mp3ringtone.codec.ProgressListener;

import java.io.File;

/**
 * Pastes the copied clip in at the given frame, into a temp file, and posts its path back.
 */
final class ExportRingtoneThread extends Thread {
	private final int startFrame;
	final RingdroidEditActivity activity;

	ExportRingtoneThread(RingdroidEditActivity activity,int startFrame) {
		this.activity = activity;
		this.startFrame = startFrame;
	}

	public void run() {
		// Looper.prepare gives this worker thread a Looper, which Android requires before a
		// Handler can be created on it.
		Looper.prepare();
		
		String ringTonePath = PrefDefaults.ringtoneDir;
		File tempDir = new File(ringTonePath);
		if (tempDir.exists() == false) {
			tempDir.mkdirs();
		}

		// The extension is taken from the last '.' in mFilename, so '/music/song.mp3' gives '.mp3'
		// and the temp file becomes ringtone_tmp1.mp3.
		final String ringExt = activity.mFilename.substring(activity.mFilename
				.lastIndexOf("."));
		File tempFile = new File(ringTonePath + "/ringtone_tmp1"
				+ ringExt);
		// If the source file is ringtone_tmp1 itself, tmp2 is used instead, so the write does not
		// target the file being read.
		if (tempFile.getAbsolutePath().equals(activity.mFilename))
			tempFile = new File(ringTonePath + "/ringtone_tmp2"
					+ ringExt);
		final String outPath = tempFile.getAbsolutePath();

		CharSequence errorMessage;
		Exception errorException = null;
		try {
			// Any earlier temp file with this name is removed before writing.
			if (tempFile.exists()) {
				tempFile.delete();
			}
			// The clip goes in at startFrame, and the full duration is used, so no range is
			// cut.
			activity.mSaveResult = activity.mSoundFile.writeMerged(tempFile,
					startFrame, activity.mSoundFile.getDuration());
			final ProgressListener listener = new ExportProgressListener(this);

		} catch (Exception e) {
			Log.d("RingdroidEditActivity", e.toString());
			activity.mProgressDialog.dismiss();

			errorMessage = null;

			// Only an exact no-space message gets its own text, and in that case no exception is
			// passed to showError.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(
						R.string.no_space_error);

			} else {
				errorMessage = activity.getResources().getText(
						R.string.write_error);
				errorException = e;
			}
			activity.mHandler.post(new ExportErrorRunnable(this,
					errorMessage, errorException));
			return;
		}
		activity.mProgressDialog.dismiss();

		activity.mHandler.post(new ExportDoneRunnable(this, outPath));
	}
};

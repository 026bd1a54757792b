/*
 * Worker thread that writes a splice of the loaded sound into a temp file in the ringtone
 * directory, using startFrame to endFrame and the full duration. On success it dismisses the
 * progress dialog and posts TempFileSaveDoneRunnable with the path, range and duration. On any
 * exception it posts TempFileSaveErrorRunnable instead.
 */
package com.fenrivik.mp3ringtone;

import android.os.Looper;
import android.util.Log;

import java.io.File;

final class TempFileSaveThread extends Thread {

	private final int startFrame;
	private final int endFrame;
	final RingdroidEditActivity activity;

	TempFileSaveThread(RingdroidEditActivity activity, int startFrame,
			int endFrame) {
		this.activity = activity;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public void run() {
		Looper.prepare();
		
		String ringTonePath = PrefDefaults.ringtoneDir;
		File tempDir = new File(ringTonePath);
		if (tempDir.exists() == false) {
			tempDir.mkdirs();
		}

		// The temp name keeps the source extension, so '/music/song.m4a' gives ringtone_tmp1.m4a.
		// tmp2 is used if that name is the source file itself.
		final String ringTypeExt = activity.mFilename.substring(activity.mFilename
				.lastIndexOf("."));
		File tempFile = new File(ringTonePath + "/ringtone_tmp1"
				+ ringTypeExt);
		if (tempFile.getAbsolutePath().equals(activity.mFilename))
			tempFile = new File(ringTonePath + "/ringtone_tmp2"
					+ ringTypeExt);
		final String outPath = tempFile.getAbsolutePath();
		// Duration is read before the write and passed to the done callback, so the callback gets
		// the value from before the splice.
		final int duration = activity.mSoundFile.getDuration();
		CharSequence errorMessage;
		Exception errorException = null;
		try {
			if (tempFile.exists()) {
				tempFile.delete();
			}
			activity.mSaveResult = activity.mSoundFile.writeSplice(
					tempFile, startFrame, endFrame,
					activity.mSoundFile.getDuration());
		} catch (final Exception e) {
			Log.d("RingdroidEditActivity", e.toString());
			activity.mProgressDialog.dismiss();

			errorMessage = null;

			// An exact no-space message gets its own text and no exception; any other failure
			// passes e on with the general write-error text.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(
						R.string.no_space_error);

			} else {
				errorMessage = activity.getResources().getText(
						R.string.write_error);
				errorException = e;
			}
			activity.mHandler.post(new TempFileSaveErrorRunnable(this, errorMessage,
					errorException));
			return;
		}
		activity.mProgressDialog.dismiss();

		activity.mHandler.post(new TempFileSaveDoneRunnable(this, outPath,
				startFrame, endFrame, duration));
	}
};

package com.fenrivik.mp3ringtone;

import com.fenrivik.mp3ringtone.codec.AudioCodec;
import com.fenrivik.mp3ringtone.codec.ProgressListener;

/**
 * Reads the activity's mFilename into mSoundFile on a worker thread, moving the progress dialog
 * as it goes, then posts the redraw or the error to the activity's handler.
 */
final class EditActivityHolder extends Thread implements ProgressListener {
	final RingdroidEditActivity activity;

	EditActivityHolder(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	public boolean onProgress(double fractionComplete) {
		activity.mProgressDialog.setProgress(
				(int) (activity.mProgressDialog.getMax() * fractionComplete));
		return true;
	}

	public void run() {
		try {
			activity.mSoundFile = AudioCodec.open(activity.mFilename, this);
			activity.mHandler.post(new ActivityRefreshRunnable(this));
		} catch (OutOfMemoryError e) {
			activity.mHandler.post(new OutOfMemoryToast(this));
		} catch (Exception e) {
			activity.mHandler.post(new ReadErrorRunnable(this, e));
		}
		activity.mProgressDialog.dismiss();
	}
}

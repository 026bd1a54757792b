package com.fenrivik.mp3ringtone.codec;

/**
 * Told how far a scan has come. Returning false stops the scan.
 */
public interface ProgressListener {
	boolean onProgress(double fractionComplete);
}

/*
 * Drives one recording through three buttons that all land in onClick. Start prepares a
 * MediaRecorder and stamps the start time, stop ends it and stores the elapsed time, and save
 * writes a media store row and finishes. The recorder field is the only state the buttons read: it
 * is non-null exactly while recording, and that decides which buttons are enabled. Title and file
 * are fixed once in onCreate, so every take and the save in this activity share one path.
 */
package com.fenrivik.mp3ringtone.myrecorder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.fenrivik.mp3ringtone.PrefDefaults;
import com.fenrivik.mp3ringtone.R;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone into an AMR file in the music folder. Save adds it to the media
 * store and returns the row's content URI.
 */
public class SoundRecorder extends Activity implements View.OnClickListener {

	MediaRecorder recorder;
	String title;
	File file;
	long startTime;
	long duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_recorder);
		// Recording again overwrites the same file.
		title = "record_" + System.currentTimeMillis();
		file = new File(PrefDefaults.musicFolder, title + ".amr");
		findViewById(R.id.recorder_start).setOnClickListener(this);
		findViewById(R.id.recorder_stop).setOnClickListener(this);
		findViewById(R.id.recorder_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recorder_start) {
			// The music folder may not exist yet, and the recorder cannot create the output file's
			// parent directories itself.
			file.getParentFile().mkdirs();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder needs this order: source, then output format, then encoder and output
			// file, all before prepare.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getPath());
			try {
				recorder.prepare();
			} catch (IOException e) {
				// A failed prepare leaves recorder null, and the return skips the button update,
				// so start stays available for another try.
				recorder.release();
				recorder = null;
				Toast.makeText(this, R.string.write_error, Toast.LENGTH_SHORT).show();
				return;
			}
			recorder.start();
			// elapsedRealtime keeps counting even if the wall clock is changed during the take.
			startTime = SystemClock.elapsedRealtime();
		} else if (v.getId() == R.id.recorder_stop) {
			recorder.stop();
			// The duration is in milliseconds, as the media store expects; a start at 5000 and a
			// stop at 12500 give 7500.
			duration = SystemClock.elapsedRealtime() - startTime;
			recorder.release();
			recorder = null;
		} else {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.DATA, file.getPath());
			values.put(MediaStore.Audio.Media.TITLE, title);
			values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/amr");
			values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
			values.put(MediaStore.Audio.Media.DURATION, duration);
			// File.length gives 0 for a file that does not exist.
			values.put(MediaStore.Audio.Media.SIZE, file.length());
			Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			setResult(RESULT_OK, new Intent().setData(uri));
			finish();
			// Returning here skips the button update, since the activity is finishing.
			return;
		}
		// Only the next step can be taken: start, then stop, then save or start again.
		findViewById(R.id.recorder_start).setEnabled(recorder == null);
		findViewById(R.id.recorder_stop).setEnabled(recorder != null);
		findViewById(R.id.recorder_save).setEnabled(recorder == null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving while recording frees the microphone.
		if (recorder != null) {
			recorder.release();
		}
	}
}

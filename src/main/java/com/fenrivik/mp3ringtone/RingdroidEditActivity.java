package com.fenrivik.mp3ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrivik.mp3ringtone.codec.AudioCodec;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The editor: loads a sound file, shows its waveform with start and end markers, plays the
 * selection, cuts, copies and pastes it, and saves it as music, alarm, notification or ringtone.
 * Points and the offset are pixels of the waveform at its zoom level.
 */
public class RingdroidEditActivity extends Activity implements Handler.Callback {

	AudioCodec mSoundFile;
	String mFilename;
	WaveformView mWaveformView;
	MarkerView mStartMarker;
	MarkerView mEndMarker;
	TextView mErrorText;
	EditText mStartText;
	EditText mEndText;
	MediaPlayer mPlayer;
	boolean mIsPlaying;
	int mStartPoint;
	int mEndPoint;
	int mOffset;
	int mLastOffset;
	int mZoomLevel;
	int mPlaybackOffset;
	int mSeekMin;
	int mSeekMax;
	int mSaveResult;
	ProgressDialog mProgressDialog;
	int mProgressValue;
	// Runs the posted runnables; a message without one is FileSaveDialog's choice (handleMessage).
	Handler mHandler = new Handler(this);

	private boolean mWasGetContentIntent;
	private String mSavedPath;
	private ImageButton mPlayButton;
	private final Runnable mTimer = new Runnable() {
		public void run() {
			if (!mIsPlaying) {
				return;
			}
			if (mPlayer.getCurrentPosition() >= mSeekMax) {
				stopPlayback();
				return;
			}
			updateDisplay();
			mHandler.postDelayed(this, 100);
		}
	};

	/** Shows the About dialog over the given activity. */
	public static void showAbout(Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(R.string.editor_about_text)
				.setPositiveButton(R.string.alert_ok_button, null).show();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.editor);
		mWasGetContentIntent = getIntent().getBooleanExtra("was_get_content_intent", false);
		mWaveformView = (WaveformView) findViewById(R.id.waveform);
		mStartMarker = (MarkerView) findViewById(R.id.startmarker);
		mEndMarker = (MarkerView) findViewById(R.id.endmarker);
		mErrorText = (TextView) findViewById(R.id.error_text);
		mStartText = (EditText) findViewById(R.id.starttext);
		mEndText = (EditText) findViewById(R.id.endtext);
		mStartText.addTextChangedListener(new MarkerTextWatcher(this));
		mEndText.addTextChangedListener(new MarkerTextWatcher(this));
		mPlayButton = (ImageButton) findViewById(R.id.play);
		mPlayButton.setOnClickListener(new PlayButtonClickListener(this));
		findViewById(R.id.rew).setOnClickListener(new SeekBackClickListener(this));
		findViewById(R.id.ffwd).setOnClickListener(new SeekForwardClickListener(this));
		findViewById(R.id.mark_start).setOnClickListener(new SetStartFromPlayerClickListener(this));
		findViewById(R.id.mark_end).setOnClickListener(new SetEndFromPlayerClickListener(this));
		findViewById(R.id.reset).setOnClickListener(new ResetSelectionClickListener(this));
		findViewById(R.id.clear).setOnClickListener(new ClearSelectionClickListener(this));
		findViewById(R.id.start_minus).setOnClickListener(new StartDecrementListener(this));
		findViewById(R.id.start_plus).setOnClickListener(new StartIncrementListener(this));
		updateControls();
		loadFromFile(getIntent().getData().toString());
	}

	@Override
	protected void onDestroy() {
		stopPlayback();
		if (mPlayer != null) {
			mPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.editor_options, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int start = mWaveformView.pixelsToFrames(mStartPoint);
		int end = mWaveformView.pixelsToFrames(mEndPoint);
		switch (item.getItemId()) {
		case R.id.editor_save:
			new FileSaveDialog(this, getResources(), new File(mFilename).getName().replaceFirst(
					"\\.[^.]*$", ""), Message.obtain(mHandler)).show();
			return true;
		case R.id.editor_effects:
			new EffectsDialog(this).show();
			return true;
		case R.id.editor_copy:
			startWork(R.string.editor_progress_copy, new SoundFileCreateThread(this, start, end));
			return true;
		case R.id.editor_cut:
			startWork(R.string.editor_progress_cut, new TempFileSaveThread(this, start, end));
			return true;
		case R.id.editor_paste:
			startWork(R.string.editor_progress_paste, new ExportRingtoneThread(this, start));
			return true;
		case R.id.editor_zoom_in:
		case R.id.editor_zoom_out:
			boolean in = item.getItemId() == R.id.editor_zoom_in;
			if (in ? mWaveformView.canZoomIn() : mWaveformView.canZoomOut()) {
				mWaveformView.zoom(in);
				mStartPoint = mWaveformView.getStart();
				mEndPoint = mWaveformView.getEnd();
				mOffset = mWaveformView.getOffset();
				mZoomLevel = mWaveformView.getZoomLevel();
				updateDisplay();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Stops playback, shows a progress dialog and starts the worker, which dismisses it. */
	private void startWork(int message, Thread worker) {
		stopPlayback();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getText(message));
		if (worker instanceof EditActivityHolder) {
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		worker.start();
	}

	private void loadFromFile(String path) {
		mFilename = path;
		startWork(R.string.editor_progress_load, new EditActivityHolder(this));
	}

	/** The loader is done: show the new file, all of it selected. */
	void updateWaveform() {
		setTitle(new File(mFilename).getName());
		mWaveformView.setSoundFile(mSoundFile);
		new ResetSelectionClickListener(this).onClick(mWaveformView);
	}

	/** Clamps the points and the offset, then moves the waveform, the times and the markers. */
	void updateDisplay() {
		int max = mWaveformView.maxPos();
		int width = mWaveformView.getWidth();
		mStartPoint = Math.max(0, Math.min(mStartPoint, max));
		mEndPoint = Math.max(mStartPoint, Math.min(mEndPoint, max));
		mOffset = Math.max(0, Math.min(mOffset, max - width));
		if (mIsPlaying) {
			mWaveformView.setPlayback(mWaveformView.millisToPixels(
					mPlayer.getCurrentPosition() + mPlaybackOffset));
		}
		mWaveformView.setParameters(mStartPoint, mEndPoint, mOffset);
		// The focused field first: writing the other one re-applies the focused one's text.
		if (mEndText.hasFocus()) {
			setTime(mEndText, mEndPoint);
		}
		setTime(mStartText, mStartPoint);
		setTime(mEndText, mEndPoint);
		if (mStartPoint < mOffset || mStartPoint > mOffset + width) {
			mStartMarker.setAlpha(0);
		} else {
			mHandler.post(new StartMarkerShowRunnable(this));
		}
		if (mEndPoint < mOffset || mEndPoint > mOffset + width) {
			mEndMarker.setAlpha(0);
		} else {
			mHandler.post(new EndMarkerShowRunnable(this));
		}
	}

	/** Writes the time only when the field does not already name this pixel. */
	private void setTime(EditText field, int pos) {
		try {
			if (mWaveformView.secondsToPixels(Double.parseDouble(field.getText().toString())) == pos) {
				return;
			}
		} catch (NumberFormatException e) {
		}
		field.setText(formatTime(mWaveformView.pixelsToSeconds(pos)));
	}

	/** Two decimals with a dot in every locale, as the time fields parse them. */
	static String formatTime(double seconds) {
		return new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(seconds);
	}

	void prepareStartMarker() {
		mStartMarker.setTranslationX(mStartPoint - mOffset - mStartMarker.getWidth() / 2);
	}

	void prepareEndMarker() {
		mEndMarker.setTranslationX(mEndPoint - mOffset - mEndMarker.getWidth() / 2);
	}

	/** While playing, the play button restarts from the start point. */
	void updateControls() {
		mPlayButton.setImageResource(mIsPlaying ? android.R.drawable.ic_media_previous
				: android.R.drawable.ic_media_play);
	}

	/** Scrolls the waveform so that the marker is in the middle. */
	void selectMarker(MarkerView marker) {
		mOffset = (marker == mStartMarker ? mStartPoint : mEndPoint) - mWaveformView.getWidth() / 2;
		updateDisplay();
	}

	/** A marker dragged or moved by a key. */
	void markerMove(MarkerView marker, int delta) {
		if (marker == mStartMarker) {
			mStartPoint += delta;
		} else {
			mEndPoint += delta;
		}
		updateDisplay();
	}

	/** Plays the selection of an MP3 as it would be saved, with the effects. */
	void playFromFile() {
		int start = mWaveformView.pixelsToFrames(mStartPoint);
		File file = new File(getCacheDir(), "preview.mp3");
		try {
			mSoundFile.saveMp3Segment(file, start, mWaveformView.pixelsToFrames(mEndPoint) - start);
		} catch (IOException e) {
			showError(getText(R.string.write_error), e);
			return;
		}
		int startMillis = mWaveformView.pixelsToMillis(mStartPoint);
		startPlayer(file.getPath(), 0, mWaveformView.pixelsToMillis(mEndPoint) - startMillis,
				startMillis);
	}

	/** Plays the file itself from the pixel to the end point. */
	void playFromPosition(int startPosition) {
		startPlayer(mFilename, mWaveformView.pixelsToMillis(startPosition),
				mWaveformView.pixelsToMillis(mEndPoint), 0);
	}

	private void startPlayer(String path, int seekMin, int seekMax, int playbackOffset) {
		stopPlayback();
		try {
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			mPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			mPlayer.prepare();
			mPlayer.seekTo(seekMin);
			mPlayer.start();
		} catch (Exception e) {
			mPlayer = null;
			mHandler.post(new ReadErrorReporter(this, e));
			return;
		}
		mSeekMin = seekMin;
		mSeekMax = seekMax;
		mPlaybackOffset = playbackOffset;
		mIsPlaying = true;
		updateControls();
		mHandler.removeCallbacks(mTimer);
		mHandler.post(mTimer);
	}

	void stopPlayback() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		mIsPlaying = false;
		mWaveformView.setPlayback(-1);
		updateControls();
	}

	/**
	 * A dialog with the message; OK closes the editor when the file can't be used (nothing is
	 * loaded), and only the dialog otherwise.
	 */
	void showError(CharSequence message, Exception e) {
		Log.e("RingdroidEditActivity", message.toString(), e);
		new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure).setMessage(message)
				.setPositiveButton(R.string.alert_ok_button, mSoundFile == null
						? new ActivityFinishClickListener(this) : new EmptyDialogClickListener(this))
				.setCancelable(false).show();
	}

	/** A dialog with the message; when closeOnDone, closing it closes the editor. */
	void showMessage(CharSequence message, boolean closeOnDone) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.alert_title_success)
				.setMessage(message).setPositiveButton(R.string.alert_ok_button, null).create();
		if (closeOnDone) {
			dialog.setDismissMessage(Message.obtain(new ActivityFinishHandler(this, this)));
		}
		dialog.show();
	}

	/** True for RESULT_OK; otherwise tells the user why the copy, cut or paste was refused. */
	private boolean saveResultOk() {
		if (mSaveResult != PrefDefaults.RESULT_OK) {
			mHandler.post(new ErrorRunnable(this, getString(mSaveResult == PrefDefaults.RESULT_SAME_PATH
					? R.string.editor_same_path : R.string.editor_unsupported)));
		}
		return mSaveResult == PrefDefaults.RESULT_OK;
	}

	/** The copy is done. */
	void onLoadComplete() {
		if (saveResultOk()) {
			showMessage(getText(R.string.editor_copied), false);
		}
	}

	/** The cut is done: the file without the selection is opened. */
	void onTempFileSaved(String path, int start, int end, int frames) {
		if (saveResultOk()) {
			loadFromFile(path);
		}
	}

	/** The paste is done: the file with the clip at the start marker is opened. */
	void onExportDone(String path) {
		if (saveResultOk()) {
			loadFromFile(path);
		}
	}

	/**
	 * FileSaveDialog's choice: obj is the name, arg1 the type (0 music, 1 alarm, 2 notification,
	 * 3 ringtone). The file goes into that type's folder.
	 */
	public boolean handleMessage(Message msg) {
		String folder = new String[] { PrefDefaults.musicFolder, PrefDefaults.alarmFolder,
				PrefDefaults.notificationFolder, PrefDefaults.ringtoneFolder }[msg.arg1];
		new File(folder).mkdirs();
		CharSequence title = (CharSequence) msg.obj;
		String ext = mFilename.substring(mFilename.lastIndexOf('.'));
		String path = folder + "/" + title + ext;
		for (int i = 1; new File(path).exists(); i++) {
			path = folder + "/" + title + i + ext;
		}
		startWork(R.string.editor_progress_save, new RingtoneSaveThread(this, path,
				mWaveformView.pixelsToFrames(mStartPoint), mWaveformView.pixelsToFrames(mEndPoint),
				title, msg.arg1, mWasGetContentIntent));
		return true;
	}

	/**
	 * Puts the saved file into the media store, then offers what fits its type. A picker that
	 * asked for a file (wasGetContentIntent) gets the new uri back instead.
	 */
	void onRingtoneSaved(CharSequence title, String path, File file, int type,
			boolean wasGetContentIntent) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title.toString());
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase()));
		values.put(MediaStore.Audio.Media.DURATION,
				mWaveformView.pixelsToMillis(mEndPoint) - mWaveformView.pixelsToMillis(mStartPoint));
		values.put(MediaStore.Audio.Media.IS_MUSIC, type == 0);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 3);
		Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		mSavedPath = path;
		if (wasGetContentIntent) {
			setResult(RESULT_OK, new Intent().setData(uri));
			finish();
		} else if (type == 3) {
			String subject = getText(R.string.email_ringtone_text) + " '" + title + "'";
			new AfterSaveDialog(this, Message.obtain(new AfterSaveActionHandler(this, uri, subject,
					subject + getText(R.string.email_madeby_text)))).show();
		} else if (type == 2) {
			new AlertDialog.Builder(this).setTitle(R.string.alert_title_success)
					.setMessage(R.string.editor_notification_default)
					.setPositiveButton(R.string.alert_yes_button,
							new SetDefaultRingtoneClickListener(this, uri))
					.setNegativeButton(R.string.alert_no_button, new CloseDialogClickListener(this))
					.setCancelable(false).show();
		} else {
			Message.obtain(new ShowMessageHandler(this, true), 0, getText(R.string.editor_saved))
					.sendToTarget();
		}
	}

	/** The after-save step is over: back to the list. */
	void dismissAfterSave() {
		finish();
	}

	void setContactRingtone(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_EDIT, uri);
		intent.setClass(this, ChooseContactActivity.class);
		startActivity(intent);
	}

	void shareRingtone(String subject, String body) {
		ShareUtils.sendEmail(this, "", subject, body, mSavedPath);
	}
}

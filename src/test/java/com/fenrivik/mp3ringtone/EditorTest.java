/*
 * Robolectric tests that drive RingdroidEditActivity as a user would and check its markers, zoom,
 * playback, effects, saving, clipboard edits and error alerts. setUp registers a MediaStore
 * provider, makes the shadow player report every source as 6000 ms long and copies the sample MP3
 * into a temporary folder. open() then starts the editor on a path and keeps it in field a, which
 * the click, menu, drag and ok helpers act on, so open must come first. Work done off the main
 * thread is awaited with waitFor, which idles the main looper until a condition holds. tearDown
 * restores the static PrefDefaults values that tests change.
 */
package com.fenrivik.mp3ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;
import com.fenrivik.mp3ringtone.codec.AudioCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

  /**
   * Each test gets a fresh directory, deleted afterwards; all copies, generated MP3s and broken
   * files are written here.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  String mp3;
  /**
   * Replaced by every call to open(), so after reopening a saved file the helpers act on the new
   * editor.
   */
  RingdroidEditActivity a;

  @Before
  public void setUp() throws Exception {
    // Routes content-resolver calls for the "media" authority to this provider, so the save tests
    // can query the rows the editor inserts.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    // Every data source reports 6000 ms and no preparation delay, whatever the file really holds;
    // the playback test relies on this length.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    mp3 = copy("tone.mp3");
  }

  @After
  public void tearDown() {
    // Static fields would otherwise carry one test's values into the next.
    PrefDefaults.fadeIn = 0;
    PrefDefaults.gainOffset = PrefDefaults.gainCenter;
  }

  String copy(String name) throws Exception {
    File f = new File(tmp.getRoot(), name);
    // The source path is relative, so tests must run from the module root; Files.copy fails if the
    // same name was already copied in this test.
    Files.copy(Paths.get("src/test/resources/audio/" + name), f.toPath());
    return f.getPath();
  }

  /** Opens the editor as MusicPicker does and waits for the loader. */
  RingdroidEditActivity open(String path) {
    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(path));
    // setup() takes the activity through creation, start and resume to visible before the loader
    // is awaited.
    a = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    // Loading is done when the activity's progress dialog is no longer showing.
    waitFor(() -> !a.mProgressDialog.isShowing());
    return a;
  }

  void waitFor(BooleanSupplier done) {
    // Up to 1000 rounds with a 10 ms sleep each, so roughly ten seconds before the timeout fires.
    // Idling runs results posted back to the main thread, and the sleep gives worker threads time
    // to post them.
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    throw new AssertionError("timed out");
  }

  void click(int id) {
    a.findViewById(id).performClick();
    // Click handlers may post further work, so it is run before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs a menu item and waits for its worker. */
  void menu(int id) {
    shadowOf(a).clickMenuItem(id);
    waitFor(() -> !a.mProgressDialog.isShowing());
  }

  void type(TextView field, String text) {
    // Focus goes to the field first, as it would when a user types.
    field.requestFocus();
    field.setText(text);
  }

  int frames(String path) throws Exception {
    return AudioCodec.open(path, null).getFrameCount();
  }

  /** A 60 s MP3: the sample's frames, after its 45-byte tag, ten times over. */
  String minute() throws Exception {
    byte[] sample = Files.readAllBytes(Paths.get("src/test/resources/audio/tone.mp3"));
    // newFile creates the file empty, so the first APPEND writes from byte zero and the result is
    // ten times (sample length − 45) bytes.
    File f = tmp.newFile("minute.mp3");
    for (int i = 0; i < 10; i++) {
      Files.write(f.toPath(), Arrays.copyOfRange(sample, 45, sample.length), StandardOpenOption.APPEND);
    }
    return f.getPath();
  }

  /** Drags the waveform from x to x2. */
  void drag(float x, float x2) {
    // Only DOWN and MOVE are sent, no UP, and the finger moves by x2 − x; drag(300, 200) moves it
    // 100 px left.
    a.mWaveformView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    a.mWaveformView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, 10, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void loadsWaveformAndMarkers() {
    open(mp3);
    // A freshly loaded file has its selection span the whole waveform.
    assertEquals(0, a.mStartPoint);
    assertEquals(a.mWaveformView.maxPos(), a.mEndPoint);
    assertEquals(a.mSoundFile.getFrameCount(), a.mWaveformView.pixelsToFrames(a.mEndPoint));
    assertEquals(255, a.mEndMarker.getImageAlpha());
    // The marker is shifted so that its centre sits on the end pixel; width / 2 uses integer
    // division.
    assertEquals(a.mEndPoint - a.mEndMarker.getWidth() / 2, (int) a.mEndMarker.getTranslationX());
    assertEquals(6.0, Double.parseDouble(a.mEndText.getText().toString()), 0.1);
  }

  @Test
  public void timesMarkersResetClearAndZoom() {
    open(mp3);
    // Kept to check later that reset restores the full-length selection.
    int max = a.mEndPoint;
    type(a.mStartText, "2.00");
    // Typing into the start field moves the start marker at once.
    assertEquals(a.mWaveformView.secondsToPixels(2), a.mStartPoint);
    click(R.id.start_plus);
    click(R.id.start_plus);
    // Each plus adds 0.01 s: 2.00 → 2.01 → 2.02, and the minus below brings it back to 2.01.
    assertEquals("2.02", a.mStartText.getText().toString());
    click(R.id.start_minus);
    assertEquals("2.01", a.mStartText.getText().toString());
    assertEquals(a.mWaveformView.secondsToPixels(2.01), a.mStartPoint);
    a.mEndMarker.requestFocus();
    // DPAD_LEFT on the focused end marker moves it one pixel left.
    a.mEndMarker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
    assertEquals(max - 1, a.mEndPoint);
    shadowOf(a).clickMenuItem(R.id.editor_zoom_in);
    assertEquals(3, a.mZoomLevel);
    // Zooming in one step doubles pixel positions, so the end at max − 1 becomes 2 × (max − 1).
    assertEquals(2 * (max - 1), a.mEndPoint);
    click(R.id.clear);
    // Clear collapses the selection onto the start point.
    assertEquals(a.mStartPoint, a.mEndPoint);
    type(a.mEndText, "5.00");
    click(R.id.reset);
    assertEquals(0, a.mStartPoint);
    // max was measured before zooming and before the 5.00 s end was typed, so reset must undo both
    // the zoom and the typed end.
    assertEquals(max, a.mEndPoint);
  }

  @Test
  @Config(qualifiers = "de")
  public void startStepsInACommaLocale() {
    open(mp3);
    type(a.mStartText, "2.00");
    click(R.id.start_plus);
    click(R.id.start_plus);
    click(R.id.start_minus);
    assertEquals("2.01", a.mStartText.getText().toString());
  }

  @Test
  public void dragScrollsToTheEndAtSmallestAndLargerZoom() throws Exception {
    open(minute());
    // The 60 s file opens at zoom level 0.
    assertEquals(0, a.mZoomLevel);
    drag(300, 200);
    // Dragging 100 px left scrolls the view by 100 px.
    assertEquals(100, a.mOffset);
    drag(300, -1000);
    // A 1300 px drag overshoots, so the offset stops where the view's right edge meets the
    // waveform's end.
    assertEquals(a.mWaveformView.maxPos() - a.mWaveformView.getWidth(), a.mOffset);
    // Marker positions are drawn relative to the scroll offset.
    assertEquals(a.mEndPoint - a.mOffset - a.mEndMarker.getWidth() / 2, (int) a.mEndMarker.getTranslationX());
    shadowOf(a).clickMenuItem(R.id.editor_zoom_in);
    drag(300, -1000);
    // The same end limit holds at the larger zoom, where maxPos is wider.
    assertEquals(a.mWaveformView.maxPos() - a.mWaveformView.getWidth(), a.mOffset);
  }

  @Test
  public void playsSeeksMarksAndCompletes() {
    open(mp3);
    type(a.mStartText, "1.00");
    click(R.id.play);
    assertTrue(a.mIsPlaying && a.mPlayer.isPlaying());
    // Playback begins at the start marker, converted from pixels to milliseconds.
    assertEquals(a.mWaveformView.pixelsToMillis(a.mStartPoint), a.mPlaybackOffset);
    // Advances the looper clock 300 ms so playback moves on from the start point.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    click(R.id.rew);
    // Rewinding here lands on 0 ms.
    assertEquals(0, a.mPlayer.getCurrentPosition());
    click(R.id.ffwd);
    click(R.id.ffwd);
    // Two fast-forwards reach mSeekMax, the upper seek limit.
    assertEquals(a.mSeekMax, a.mPlayer.getCurrentPosition());
    click(R.id.rew);
    click(R.id.rew);
    click(R.id.mark_start);
    // Marking the start while playing moves the start marker to the current playback offset.
    assertEquals(a.mWaveformView.millisToPixels(a.mPlaybackOffset), a.mStartPoint);
    click(R.id.play);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    click(R.id.mark_end);
    assertFalse(a.mIsPlaying);
    // Marking the end stops playback and sets the end about 500 ms past mSeekMin, within one
    // pixel.
    assertEquals(a.mWaveformView.millisToPixels(a.mSeekMin + 500), a.mEndPoint, 1);
    // the player knows the file as 6 s long, so its completion, not the end point, stops it
    click(R.id.reset);
    click(R.id.play);
    // 6500 ms is longer than the 6000 ms the player reports, so its completion must have fired.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
    assertFalse(a.mIsPlaying);
  }

  @Test
  public void effectsOpenOnCurrentValuesAndApply() {
    open(mp3);
    // Set after opening the editor but before the dialog, so the dialog must read the current
    // value.
    PrefDefaults.fadeIn = 2;
    shadowOf(a).clickMenuItem(R.id.editor_effects);
    EffectsDialog d = (EffectsDialog) ShadowDialog.getLatestDialog();
    assertEquals(2, d.fadeInSpinner.getSelectedItemPosition());
    d.gainSeek.setProgress(25);
    // A progress of 25 is shown as "5", while Apply stores the raw progress of 25.
    assertEquals("5", d.gainLabel.getText().toString());
    d.findViewById(R.id.apply).performClick();
    assertEquals(25, PrefDefaults.gainOffset);
  }

  /** Saves the selection as a ringtone under the offered name and clicks the after-save button. */
  void saveRingtone(int button) {
    shadowOf(a).clickMenuItem(R.id.editor_save);
    ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    // Saving runs on a worker thread; the after-save dialog appears only once it finishes.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AfterSaveDialog);
    ShadowDialog.getLatestDialog().findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void savesRingtoneToMediaStoreThenOffersDefaultContactAndEmail() throws Exception {
    open(mp3);
    type(a.mStartText, "1.00");
    type(a.mEndText, "3.00");
    // The selection length in frames, to compare against the saved file.
    int length = a.mWaveformView.pixelsToFrames(a.mEndPoint)
        - a.mWaveformView.pixelsToFrames(a.mStartPoint);
    saveRingtone(R.id.button_make_default);
    // Make-default ends the editor.
    assertTrue(a.isFinishing());
    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE);
    Cursor c = a.getContentResolver().query(uri, null, null, null, null);
    assertTrue(c.moveToFirst());
    String path = c.getString(c.getColumnIndexOrThrow(Media.DATA));
    assertEquals(PrefDefaults.ringtoneFolder + "/tone Ringtone.mp3", path);
    assertEquals("tone Ringtone", c.getString(c.getColumnIndexOrThrow(Media.TITLE)));
    assertEquals(1, c.getInt(c.getColumnIndexOrThrow(Media.IS_RINGTONE)));
    assertEquals(0, c.getInt(c.getColumnIndexOrThrow(Media.IS_MUSIC)));
    assertEquals(new File(path).length(), c.getLong(c.getColumnIndexOrThrow(Media.SIZE)));
    // The 1.00–3.00 s selection should last about 2000 ms, give or take 30 ms.
    assertEquals(2000, c.getInt(c.getColumnIndexOrThrow(Media.DURATION)), 30);
    assertEquals("audio/mpeg", c.getString(c.getColumnIndexOrThrow(Media.MIME_TYPE)));
    // Reopening the saved file replaces a; the saved file's frame count must equal the
    // selection's.
    assertEquals(length, open(path).mSoundFile.getFrameCount());
    click(R.id.play);
    assertTrue(a.mPlayer.isPlaying());
    // This save comes from the editor reopened on "tone Ringtone.mp3".
    saveRingtone(R.id.button_choose_contact);
    Intent chosen = shadowOf(a).getNextStartedActivity();
    assertEquals(ChooseContactActivity.class.getName(), chosen.getComponent().getClassName());
    assertEquals(Intent.ACTION_EDIT, chosen.getAction());
    // The contact picker gets the new row's MediaStore URI.
    assertTrue(chosen.getData().toString().startsWith(Media.EXTERNAL_CONTENT_URI + "/"));
    saveRingtone(R.id.button_email_share);
    // The started intent wraps the send intent in EXTRA_INTENT.
    Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    // The offered name adds " Ringtone" to the title of the file being edited.
    assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).contains("tone Ringtone Ringtone"));
    assertTrue(a.isFinishing());
  }

  @Test
  public void aboutDialog() {
    // showAbout only needs some activity, so a plain Activity is enough.
    RingdroidEditActivity.showAbout(Robolectric.buildActivity(Activity.class).setup().get());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.editor_about_text),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  /** Saves the whole file as the type and waits for the dialog after it. */
  AlertDialog save(int type) {
    open(mp3);
    shadowOf(a).clickMenuItem(R.id.editor_save);
    FileSaveDialog d = (FileSaveDialog) ShadowDialog.getLatestDialog();
    // The spinner position picks the type; the notification test uses 2 and the music case uses 0.
    d.typeSpinner.setSelection(type);
    d.findViewById(R.id.save).performClick();
    return alert();
  }

  /** The latest alert that is not a progress dialog. */
  AlertDialog alert() {
    // A progress dialog is itself an alert dialog, so it is skipped while the worker runs.
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** OK on the latest alert closes the editor. */
  void ok() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
    // The positive button's handler is run before finishing is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(a.isFinishing());
  }

  @Test
  public void savesNotificationAndMusicByType() throws Exception {
    mp3 = tmp.newFile("347.mp3").getPath();
    // Cuts the first 347 frames of the 60 s file into 347.mp3, which becomes the file the editor
    // opens.
    AudioCodec.open(minute(), null).saveSegment(new File(mp3), 0, 347);
    save(2);
    ok();
    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_NOTIFICATION);
    Cursor c = a.getContentResolver().query(uri, null, null, null, null);
    assertTrue(c.moveToFirst());
    // Type position 2 saves the file as the default notification sound.
    assertEquals(1, c.getInt(c.getColumnIndexOrThrow(Media.IS_NOTIFICATION)));
    assertEquals(347, frames(c.getString(c.getColumnIndexOrThrow(Media.DATA))));
    // Clears the earlier alert so alert() waits for the second save's alert instead of returning
    // the old one.
    ShadowAlertDialog.reset();
    assertEquals(a.getString(R.string.editor_saved), shadowOf(save(0)).getMessage().toString());
    ok();
  }

  @Test
  public void copyCutAndPasteChangeFrameCounts() throws Exception {
    open(mp3);
    int all = a.mSoundFile.getFrameCount();
    type(a.mStartText, "1.00");
    type(a.mEndText, "3.00");
    int start = a.mWaveformView.pixelsToFrames(a.mStartPoint);
    int length = a.mWaveformView.pixelsToFrames(a.mEndPoint) - start;
    // Copy writes the selection to this file in the output directory.
    String clip = PrefDefaults.outputDir + "/ringtone_copy_tmp.mp3";
    menu(R.id.editor_copy);
    assertEquals(length, frames(clip));
    menu(R.id.editor_cut);
    // Cut reloads the editor from a new temporary file; the name check waits until the reload has
    // actually started, not just for the dialog to close.
    waitFor(() -> a.mFilename.endsWith("tmp1.mp3") && !a.mProgressDialog.isShowing());
    assertEquals(all - length, a.mSoundFile.getFrameCount());
    // After the reload the selection again spans the whole, shorter file.
    assertEquals(a.mWaveformView.maxPos(), a.mEndPoint);
    menu(R.id.editor_paste);
    waitFor(() -> a.mFilename.endsWith("tmp2.mp3") && !a.mProgressDialog.isShowing());
    // Pasting the cut frames back restores the original total.
    assertEquals(all, a.mSoundFile.getFrameCount());
  }

  @Test
  public void errors() throws Exception {
    // An AAC file opens, but copying from it is refused as unsupported.
    open(copy("tone.aac"));
    menu(R.id.editor_copy);
    assertEquals(a.getString(R.string.editor_unsupported),
        shadowOf(alert()).getMessage().toString());
    // a file cut short after it was opened fails the save with an exception that has no message
    Files.write(Paths.get(a.mFilename), new byte[100]);
    ShadowAlertDialog.reset();
    shadowOf(a).clickMenuItem(R.id.editor_save);
    ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    assertEquals(a.getString(R.string.write_error), shadowOf(alert()).getMessage().toString());
    // A missing file shows its name in the error text, and OK on the alert closes the editor.
    open(tmp.getRoot() + "/missing.mp3");
    assertTrue(a.mErrorText.getText().toString().contains("missing.mp3"));
    ok();
  }

  @Test
  public void filesWithoutAudioGiveTheReadError() throws Exception {
    // tmp.newFile fails on a repeated name, so every case needs its own file name.
    for (String name : new String[] {"empty.mp3", "text.aac", "text.amr"}) {
      File f = tmp.newFile(name);
      Files.write(f.toPath(), name.startsWith("text") ? "Not a sound at all.\n".getBytes() : new byte[0]);
      open(f.getPath());
      // An empty file and plain text under AAC and AMR names all give the same read error.
      assertEquals(a.getString(R.string.read_error), shadowOf(alert()).getMessage().toString());
      ok();
    }
  }
}

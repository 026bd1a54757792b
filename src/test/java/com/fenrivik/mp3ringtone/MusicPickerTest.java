/*
 * Runs the MusicPicker activity under Robolectric, with a temporary folder set as the mounted
 * external storage and a media store provider registered for it. Each test seeds store rows with
 * track, builds the activity with start, then acts through list taps, menu items, long-press
 * context menus, a search view or broadcasts. Results are read back from the list adapter, the
 * queue of started intents, dialogs and the system default sound settings. Posted work only runs
 * when idle drains the main looper. The static PrefDefaults.actionList is shared with the
 * activity, so it is reset after every test.
 */
package com.fenrivik.mp3ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Audio.Media;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
  @Rule public TemporaryFolder storage = new TemporaryFolder();
  /**
   * Supplies the content resolver, default preferences and system services to the helpers and
   * tests.
   */
  Context app = RuntimeEnvironment.getApplication();
  /**
   * Set by start, or directly in storageProblemsCloseThePicker; titles, longPress and started all
   * read it, so they need a built picker first.
   */
  MusicPicker picker;

  @Before
  public void mount() {
    // Storage must be pointed and marked mounted before any picker is built; otherwise the picker
    // shows a storage error and finishes, as storageProblemsCloseThePicker checks.
    ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // The "media" authority is the one Media.EXTERNAL_CONTENT_URI resolves to, so inserts in track
    // and the picker's own queries reach this provider.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
  }

  @After
  public void restore() {
    // tapPreviewsOrEdits saves tap action "1", and a started picker copies that into this static
    // field, so without the reset it would leak into later tests in the same JVM.
    PrefDefaults.actionList = PrefDefaults.defaultAction;
  }

  String path(String title) {
    // For example, "a" gives "<root>/a.mp3"; edit intents carry this plain path as their data, not
    // a content URI.
    return new File(storage.getRoot(), title + ".mp3").getPath();
  }

  /**
   * Copies the bundled tone to the track's file, inserts a store row that points at it with one
   * flag column set to 1, and returns the new content URI. Because Files.copy does not replace
   * existing files, each title can be used only once per test.
   */
  Uri track(String title, String album, String artist, String flag) throws Exception {
    File file = new File(path(title));
    Files.copy(getClass().getResourceAsStream("/audio/tone.mp3"), file.toPath());
    ContentValues values = new ContentValues();
    values.put(Media.DATA, file.getPath());
    values.put(Media.TITLE, title);
    values.put(Media.ALBUM, album);
    values.put(Media.ARTIST, artist);
    // flag is one of IS_MUSIC, IS_RINGTONE or IS_NOTIFICATION; the context menu tests depend on
    // which one a row carries.
    values.put(flag, 1);
    // 65000 ms and 3500000 bytes are what the info dialog later shows as "1:05" and "3.50MB".
    values.put(Media.DURATION, 65000);
    values.put(Media.SIZE, 3500000);
    Uri uri = app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    // Registers a 65000 ms duration and no preparation delay for this URI, so the shadow player
    // can take it as a data source when a row is previewed.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(65000, 0));
    return uri;
  }

  void start() {
    // setup takes the activity through create, start and resume. Calling start again builds a new
    // picker that reads the preferences afresh.
    picker = Robolectric.buildActivity(MusicPicker.class).setup().get();
    idle();
  }

  static void idle() {
    // Runs every message queued on the main looper; broadcast deliveries and list refreshes only
    // take effect after this.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Joins column 1 of each adapter row, each followed by ";", so three rows give "a;b;c;" and an
   * empty list gives "".
   */
  String titles() {
    String titles = "";
    for (int i = 0; i < picker.listAdapter.getCount(); i++) {
      titles += ((Cursor) picker.listAdapter.getItem(i)).getString(1) + ";";
    }
    return titles;
  }

  /** Long-presses a row and picks the context menu item with that title. */
  void longPress(int row, int item) {
    // row is a child index among the row views on screen, not an adapter position.
    picker.getListView().getChildAt(row).performLongClick();
    // The context menu appears as an AlertDialog whose list items are MenuItem objects.
    AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
    for (int i = 0; i < menu.getListView().getCount(); i++) {
      // Items are matched by their resolved title rather than by position, so the tests do not
      // depend on the order of the menu.
      if (((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().equals(picker.getString(item))) {
        shadowOf(menu).clickOnItem(i);
        idle();
        return;
      }
    }
    fail("no item " + picker.getString(item));
  }

  /**
   * Each call removes one intent from the shadow's queue and returns null once the queue is empty,
   * so tests call it once per launch.
   */
  Intent started() {
    return shadowOf(picker).getNextStartedActivity();
  }

  @Test
  public void listsAndSortsFromMenu() throws Exception {
    // Title, album and artist orders all differ: by album x,y,z the order is c,a,b; by artist
    // a,b,c it is b,c,a.
    track("b", "z", "a", Media.IS_MUSIC);
    track("a", "y", "c", Media.IS_MUSIC);
    track("c", "x", "b", Media.IS_MUSIC);
    start();
    // The default order is by title.
    assertEquals("a;b;c;", titles());
    shadowOf(picker).clickMenuItem(R.id.action_album);
    assertEquals("c;a;b;", titles());
    shadowOf(picker).clickMenuItem(R.id.action_artist);
    assertEquals("b;c;a;", titles());
  }

  @Test
  public void searchNeedsEveryWord() throws Exception {
    track("Blue Moon", "z", "Ann", Media.IS_MUSIC);
    track("Red Moon", "y", "Bob", Media.IS_MUSIC);
    track("Blue Sky", "x", "Bob", Media.IS_MUSIC);
    start();
    SearchView search = (SearchView) shadowOf(picker).getOptionsMenu()
        .findItem(R.id.action_search_filter).getActionView();
    search.setQuery("moon", false);
    assertEquals("Blue Moon;Red Moon;", titles());
    // "blue bob": Blue Moon lacks Bob and Red Moon lacks blue; only Blue Sky has both, in its
    // title and artist.
    search.setQuery("blue bob", false);
    assertEquals("Blue Sky;", titles());
    search.setQuery("zzz", false);
    idle();
    // A filter that matches nothing sends no broadcast, unlike the empty store in
    // emptyStoreScansStorage.
    assertTrue(shadowOf(picker).getBroadcastIntents().isEmpty());
    search.setQuery("", false);
    // Clearing the query brings back every row, sorted by title.
    assertEquals("Blue Moon;Blue Sky;Red Moon;", titles());
  }

  @Test
  public void emptyStoreScansStorage() throws Exception {
    // Nothing is inserted, so the store starts empty. Only the two audio files in Music should be
    // listed, named after their files; the hidden folder's mp3 and the text file are left out.
    File dir = storage.newFolder("Music");
    Files.copy(getClass().getResourceAsStream("/audio/tone.mp3"), new File(dir, "song.mp3").toPath());
    Files.copy(getClass().getResourceAsStream("/audio/tone.amr"), new File(dir, "memo.amr").toPath());
    storage.newFolder(".hidden");
    Files.copy(getClass().getResourceAsStream("/audio/tone.mp3"), storage.getRoot().toPath().resolve(".hidden/x.mp3"));
    storage.newFile("notes.txt");
    start();
    assertEquals("memo;song;", titles());
  }

  @Test
  public void tapPreviewsOrEdits() throws Exception {
    track("a", "y", "c", Media.IS_MUSIC);
    start();
    shadowOf(picker.getListView()).performItemClick(0);
    idle();
    // With the default tap action, a first tap previews the track and marks the row icon; a second
    // tap on the same row stops it.
    assertTrue(picker.isPlaying());
    assertEquals(View.VISIBLE, picker.getListView().getChildAt(0).findViewById(R.id.row_icon).getVisibility());
    shadowOf(picker.getListView()).performItemClick(0);
    assertFalse(picker.isPlaying());
    // Tap action "1" makes a tap open the editor; a new picker is started so that it reads this
    // value.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("action_list_preference", "1").commit();
    start();
    shadowOf(picker.getListView()).performItemClick(0);
    assertEquals(path("a"), started().getData().toString());
  }

  @Test
  public void aTrackThatFailsToPlayIsReleased() throws Exception {
    Uri bad = track("a", "y", "c", Media.IS_MUSIC);
    track("b", "y", "c", Media.IS_MUSIC);
    // setDataSource for row a now throws. ASSERT makes any player call in a wrong state fail the
    // test, so a player left unusable after that error would break the tap on row b.
    ShadowMediaPlayer.addException(DataSource.toDataSource(app, bad), new IOException("unreadable"));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
    start();
    shadowOf(picker.getListView()).performItemClick(0);
    assertFalse(picker.isPlaying());
    shadowOf(picker.getListView()).performItemClick(1);
    assertTrue(picker.isPlaying());
  }

  @Test
  public void pausesOnNoiseAndCalls() throws Exception {
    track("a", "y", "c", Media.IS_MUSIC);
    start();
    shadowOf(picker.getListView()).performItemClick(0);
    // Each broadcast needs idle before its effect can be seen, since delivery is posted to the
    // main looper.
    picker.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    idle();
    assertFalse(picker.isPlaying());
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    // An idle call state after the pause resumes playback, and a ringing state pauses it again.
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    picker.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    idle();
    assertTrue(picker.isPlaying());
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    picker.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    idle();
    assertFalse(picker.isPlaying());
  }

  @Test
  public void longPressMenuActs() throws Exception {
    // Title order puts the ringtone row a at position 0 and the notification row b at position 1.
    Uri ringtone = track("a", "y", "c", Media.IS_RINGTONE);
    Uri notification = track("b", "y", "c", Media.IS_NOTIFICATION);
    start();
    longPress(0, R.string.context_menu_edit);
    // Edit opens the editor with the file path, while choosing a contact passes the content URI.
    assertEquals(path("a"), started().getData().toString());
    longPress(0, R.string.context_menu_preview);
    assertTrue(picker.isPlaying());
    longPress(0, R.string.make_default_ringtone_button);
    assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    longPress(0, R.string.choose_contact_ringtone_button);
    assertEquals(ringtone, started().getData());
    longPress(0, R.string.context_menu_setting);
    Intent setting = started();
    // A row flagged IS_RINGTONE is sent to the setting screen with type 2.
    assertEquals(2, setting.getIntExtra("type", 0));
    assertEquals("a", setting.getStringExtra("title"));
    longPress(0, R.string.music_dialog_title);
    // 3500000 bytes show as "3.50MB" and 65000 ms as 65 s, so "1:05"; the extension and path come
    // from the file.
    assertEquals(picker.getString(R.string.track_info, "a", "mp3", "3.50MB", "1:05", path("a")),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    longPress(0, R.string.context_menu_email);
    // Email and share go out as chooser intents, so the real send intent is read from
    // EXTRA_INTENT.
    Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(ringtone, email.getParcelableExtra(Intent.EXTRA_STREAM));
    longPress(1, R.string.menu_default_notification);
    assertEquals(notification,
        RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
  }

  @Test
  @Config(qualifiers = "zh-rTW")
  public void titlesFollowTheChineseScript() throws Exception {
    track("\u97f3\u4e50", "y", "c", Media.IS_MUSIC);
    start();
    longPress(0, R.string.context_menu_setting);
    assertEquals("\u97f3\u6a02", started().getStringExtra("title"));
  }

  @Test
  public void deleteAsksFirst() throws Exception {
    track("a", "y", "c", Media.IS_RINGTONE);
    track("b", "y", "c", Media.IS_MUSIC);
    start();
    longPress(0, R.string.context_menu_delete);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    // A ringtone row gets the delete_ringtone title on its confirmation dialog.
    assertEquals(picker.getString(R.string.delete_ringtone), shadowOf(confirm).getTitle());
    // The negative button leaves both the row and the file in place.
    confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    assertEquals("a;b;", titles());
    longPress(0, R.string.context_menu_delete);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // After confirming, the row disappears from the list once the looper is idle, and the file is
    // removed from storage.
    assertEquals("b;", titles());
    assertFalse(new File(path("a")).exists());
  }

  @Test
  public void menuOpensScreens() throws Exception {
    start();
    shadowOf(picker).clickMenuItem(R.id.action_option);
    assertEquals(PreferencesFromCode.class.getName(), started().getComponent().getClassName());
    shadowOf(picker).clickMenuItem(R.id.action_contact);
    assertEquals(ContactManager.class.getName(), started().getComponent().getClassName());
    shadowOf(picker).clickMenuItem(R.id.action_share);
    Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
    // The share text ends with a store link that carries the app's package id.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.fenrivik.mp3ringtone"));
  }

  @Test
  public void storageProblemsCloseThePicker() {
    Object[][] cases = {{Environment.MEDIA_MOUNTED_READ_ONLY, R.string.sdcard_readonly},
        {Environment.MEDIA_SHARED, R.string.sdcard_shared}, {Environment.MEDIA_REMOVED, R.string.no_sdcard}};
    for (Object[] c : cases) {
      // Each case overrides the mounted state set by mount before a fresh picker is built.
      ShadowEnvironment.setExternalStorageState((String) c[0]);
      // The error dialog is read right after setup, without idling, because it is already shown
      // during startup.
      picker = Robolectric.buildActivity(MusicPicker.class).setup().get();
      AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(picker.getString((Integer) c[1]), shadowOf(error).getMessage().toString());
      error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      idle();
      // Confirming the dialog closes the picker.
      assertTrue(picker.isFinishing());
    }
  }
}

/*
 * Tests the screens other than the picker against media and contacts providers registered with
 * Robolectric: the options list with its folder chooser, the AdvanceSetting type editor, assigning
 * a ringtone to a contact and the contacts list. The options test also starts a MusicPicker to
 * check that it reads the saved options back into the static PrefDefaults fields. Those fields are
 * restored after each test so that no values carry over.
 */
package com.fenrivik.mp3ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.android.providers.media.MediaStoreProvider;
import com.fenrivik.mp3ringtone.folderselect.ChooseFolderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

  ContentResolver resolver;

  @Before
  public void setUp() {
    // These authorities are the ones behind MediaStore and ContactsContract URIs, so the screens'
    // queries reach these providers.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
    // Taken after registration and shared by insert and flags.
    resolver = RuntimeEnvironment.getApplication().getContentResolver();
  }

  @After
  public void restoreDefaults() {
    // The options test changes both statics through the screens, so both are reset.
    PrefDefaults.actionList = PrefDefaults.defaultAction;
    PrefDefaults.ringtoneFolder = PrefDefaults.defaultRingtoneFolder;
  }

  /**
   * Inserts one row with two string columns; a null value stores SQL NULL, which the contact test
   * uses to leave a contact without its own ringtone.
   */
  Uri insert(Uri table, String column, String value, String column2, String value2) {
    ContentValues values = new ContentValues();
    values.put(column, value);
    values.put(column2, value2);
    return resolver.insert(table, values);
  }

  static void click(ListView list, int position) {
    // Passes a null view but the real adapter id, which is enough for the list's item click
    // listener, including a preference list's.
    list.performItemClick(null, position, list.getItemIdAtPosition(position));
  }

  @Test
  public void optionsKeepTapActionFolderAndClearImageCache() throws Exception {
    // No storage directory is set here, so Robolectric's default external storage is used.
    File root = Environment.getExternalStorageDirectory();
    // Gives folder a exactly one subfolder, so the chooser lists ".." and b.
    new File(root, "a/b").mkdirs();
    PrefDefaults.ringtoneFolder = new File(root, "a").getPath();
    // The clear-cache option must delete this file from under LazyList in the cache directory.
    File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "LazyList/img");
    cached.getParentFile().mkdirs();
    cached.createNewFile();
    PreferencesFromCode options = Robolectric.buildActivity(PreferencesFromCode.class).setup().get();
    ListView list = options.getListView();

    // Preferences are reached by list position: 1 is the tap action, 3 the folder and 7 clearing
    // the cache.
    click(list, 1);
    AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
    // The second entry stores the value "1".
    click(actions.getListView(), 1);
    // The preference posts the dismiss to the dialog's window, where Robolectric never runs it.
    actions.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1", PrefDefaults.actionList);

    click(list, 7);
    assertFalse(cached.exists());

    click(list, 3);
    // The same intent builds the chooser and later carries the result back to the options
    // activity.
    Intent choose = shadowOf(options).getNextStartedActivityForResult().intent;
    ChooseFolderDialog chooser = Robolectric.buildActivity(ChooseFolderDialog.class, choose).setup().get();
    ListView folders = chooser.getListView();
    // The two entries are ".." and b.
    assertEquals(2, folders.getCount());
    click(folders, 1);
    TextView path = chooser.findViewById(R.id.folder_path);
    assertEquals(new File(root, "a/b").getPath(), path.getText().toString());
    assertEquals("..", folders.getItemAtPosition(0));
    click(folders, 0);
    // From a/b, two presses on ".." climb to a and then to the storage root.
    click(folders, 0);
    assertEquals(root.getPath(), path.getText().toString());
    chooser.findViewById(R.id.folder_choose).performClick();
    // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
    assertEquals(1, shadowOf(chooser).getResultCode());
    // Passes the chooser's result to the options activity, which saves the chosen folder into
    // PrefDefaults.ringtoneFolder.
    shadowOf(options).receiveResult(choose, 1, shadowOf(chooser).getResultIntent());
    assertEquals(root.getPath(), PrefDefaults.ringtoneFolder);

    // MusicPicker reads the saved options back at its start.
    PrefDefaults.actionList = PrefDefaults.defaultAction;
    PrefDefaults.ringtoneFolder = PrefDefaults.defaultRingtoneFolder;
    // Without a mounted state the picker would show a storage error instead of reading the
    // options.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Robolectric.buildActivity(MusicPicker.class).setup();
    assertEquals("1", PrefDefaults.actionList);
    assertEquals(root.getPath(), PrefDefaults.ringtoneFolder);
  }

  AdvanceSetting openAdvanceSetting(int type) {
    // The data path must equal the DATA column of the row under test, space included, because that
    // is how the screen finds the row to update.
    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("/music/a b.mp3"))
        .putExtra("type", type).putExtra("title", "Song")
        .setClassName("com.fenrivik.mp3ringtone", "com.fenrivik.mp3ringtone.AdvanceSetting");
    return Robolectric.buildActivity(AdvanceSetting.class, intent).setup().get();
  }

  String flags() {
    // SQL || joins the four flags in the order music, ringtone, notification, alarm, so a row that
    // is only an alarm reads "0001". Only the first row is read, and each test inserts one.
    Cursor c = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] {Media.IS_MUSIC + "||"
        + Media.IS_RINGTONE + "||" + Media.IS_NOTIFICATION + "||" + Media.IS_ALARM}, null, null, null);
    c.moveToFirst();
    String flags = c.getString(0);
    c.close();
    return flags;
  }

  @Test
  public void advanceSettingShowsAndChangesTheType() {
    Uri row = insert(Media.EXTERNAL_CONTENT_URI, Media.DATA, "/music/a b.mp3", Media.TITLE, "Song");
    ContentValues alarm = new ContentValues();
    alarm.put(Media.IS_ALARM, 1);
    resolver.update(row, alarm, null, null);

    // Type 4 checks the fourth radio button, which matches the row's alarm flag.
    AdvanceSetting setting = openAdvanceSetting(4);
    assertEquals("Song", ((TextView) setting.findViewById(R.id.advance_title)).getText().toString());
    RadioGroup types = setting.findViewById(R.id.advance_type);
    assertTrue(((RadioButton) types.getChildAt(3)).isChecked());
    ((RadioButton) types.getChildAt(1)).setChecked(true);
    // Cancel closes the screen without writing anything, so the flags stay "0001".
    setting.findViewById(R.id.advance_cancel).performClick();
    assertTrue(setting.isFinishing());
    assertEquals("0001", flags());

    setting = openAdvanceSetting(0);
    types = setting.findViewById(R.id.advance_type);
    // Type 0 leaves no button checked, so the group reports -1.
    assertEquals(-1, types.getCheckedRadioButtonId());
    ((RadioButton) types.getChildAt(1)).setChecked(true);
    setting.findViewById(R.id.advance_apply).performClick();
    assertTrue(setting.isFinishing());
    // Applying the second button sets only the ringtone flag and clears the alarm flag, giving
    // "0100".
    assertEquals("0100", flags());
  }

  @Test
  public void contactGetsRingtoneAndContactsListShowsIt() {
    Uri bob = insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME, "Bob", Contacts.CUSTOM_RINGTONE, null);
    insert(Contacts.CONTENT_URI, Contacts.DISPLAY_NAME, "Ann", Contacts.CUSTOM_RINGTONE, null);
    Uri toneA = insert(Media.EXTERNAL_CONTENT_URI, Media.DATA, "/a.mp3", Media.TITLE, "Tone A");
    Uri toneB = insert(Media.EXTERNAL_CONTENT_URI, Media.DATA, "/b.mp3", Media.TITLE, "Tone B");

    Intent intent = new Intent(Intent.ACTION_EDIT, toneA).setClassName(
        "com.fenrivik.mp3ringtone", "com.fenrivik.mp3ringtone.ChooseContactActivity");
    ChooseContactActivity choose = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
    // Bob was inserted first but is at position 1, so the list is ordered by name, with Ann at 0.
    click(choose.getListView(), 1);
    assertEquals("The ringtone is assigned to Bob.", ShadowToast.getTextOfLatestToast());
    assertTrue(choose.isFinishing());
    Cursor c = resolver.query(Contacts.CONTENT_URI, new String[] {Contacts.CUSTOM_RINGTONE},
        Contacts._ID + " = ?", new String[] {bob.getLastPathSegment()}, null);
    c.moveToFirst();
    // The contact's custom ringtone is stored as the string of the media content URI.
    assertEquals(toneA.toString(), c.getString(0));
    c.close();

    // Ann has no ringtone of her own: the default one is listed.
    RingtoneManager.setActualDefaultRingtoneUri(choose, RingtoneManager.TYPE_RINGTONE, toneB);
    ContactManager manager = Robolectric.buildActivity(ContactManager.class).setup().get();
    // Each adapter item is a map with "name" and "ringtone" keys, and the ringtone value is the
    // media title rather than the URI.
    assertEquals(Map.of("name", "Ann", "ringtone", "Tone B"), manager.getListAdapter().getItem(0));
    assertEquals(Map.of("name", "Bob", "ringtone", "Tone A"), manager.getListAdapter().getItem(1));
  }
}

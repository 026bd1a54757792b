/*
 * Stand-in for the phone's media store (the "media" provider and its media scanner), which
 * Robolectric lacks: an SQLite table for content://media/external/audio/media and /<id>. The
 * scanner half adds a file named by an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
 */
package com.android.providers.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.Media;

import com.fenrivik.mp3ringtone.codec.AudioCodec;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
            + " title TEXT, title_key TEXT, album TEXT, album_key TEXT, album_id INTEGER, artist TEXT,"
            + " artist_key TEXT, artist_id INTEGER, duration INTEGER, track INTEGER, mime_type TEXT,"
            + " _size INTEGER, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
            + " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    filter.addDataScheme("file");
    getContext().registerReceiver(new Scanner(), filter, Context.RECEIVER_EXPORTED);
    return true;
  }

  @Override
  public void shutdown() {
    helper.close();
  }

  /** Adds the row's id to the selection when the uri names one row. */
  private static String where(Uri uri, String selection) {
    if (!uri.getPathSegments().get(uri.getPathSegments().size() - 1).matches("\\d+")) {
      return selection;
    }
    String id = "_id = " + ContentUris.parseId(uri);
    return selection == null ? id : id + " AND (" + selection + ")";
  }

  private static void putKeys(ContentValues values) {
    String[][] keys = {{Media.TITLE, Media.TITLE_KEY}, {Media.ALBUM, Media.ALBUM_KEY},
        {Media.ARTIST, Media.ARTIST_KEY}};
    for (String[] key : keys) {
      if (values.containsKey(key[0])) {
        values.put(key[1], Audio.keyFor(values.getAsString(key[0])));
      }
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // On the phone a quoted literal column comes back under its unquoted name.
    if (projection != null) {
      projection = projection.clone();
      for (int i = 0; i < projection.length; i++) {
        if (projection[i].startsWith("\"")) {
          projection[i] += " AS " + projection[i].replace('"', '\'');
        }
      }
    }
    Cursor c = helper.getReadableDatabase().query("audio", projection, where(uri, selection),
        selectionArgs, null, null, sortOrder);
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    values = new ContentValues(values);
    putKeys(values);
    long id = helper.getWritableDatabase().insert("audio", null, values);
    if (id < 0) {
      return null;
    }
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    values = new ContentValues(values);
    putKeys(values);
    int count = helper.getWritableDatabase().update("audio", values, where(uri, selection),
        selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count = helper.getWritableDatabase().delete("audio", where(uri, selection), selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public String getType(Uri uri) {
    // Gives null for every uri, unlike the phone's media provider, which returns the MIME type of
    // an audio directory or item.
    return null;
  }

  /** The media scanner: reads the named file's title, size and duration into the table. */
  class Scanner extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      File file = new File(intent.getData().getPath());
      String name = file.getName();
      int dot = name.lastIndexOf('.');
      ContentValues values = new ContentValues();
      values.put(Media.DATA, file.getAbsolutePath());
      // The title comes from the file name minus its extension, not from the file's tags as the
      // phone's scanner reads them, and this scanner never fills in the mime type, artist or
      // album.
      values.put(Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
      values.put(Media.SIZE, file.length());
      values.put(Media.IS_MUSIC, 1);
      try {
        AudioCodec codec = AudioCodec.open(file.getPath(), null);
        values.put(Media.DURATION, (long) codec.getFrameCount() * codec.getSamplesPerFrame()
            * 1000 / codec.getSampleRate());
      } catch (Exception e) {
        // A file the codecs can't read is listed without a duration.
      }
      if (update(Media.EXTERNAL_CONTENT_URI, values, Media.DATA + " = ?",
          new String[] {file.getAbsolutePath()}) == 0) {
        insert(Media.EXTERNAL_CONTENT_URI, values);
      }
    }
  }
}

/*
 * Stand-in for the phone's contacts store (the "com.android.contacts" provider), which Robolectric
 * lacks: an SQLite table of contacts with their name and custom ringtone, for
 * content://com.android.contacts/contacts and /<id>.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

public class ContactsProvider extends ContentProvider {

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " display_name TEXT, custom_ringtone TEXT)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return true;
  }

  @Override
  public void shutdown() {
    helper.close();
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // The uri is ignored here, so a /<id> uri returns every row the selection matches, unlike the
    // phone's provider, which limits the result to that contact.
    return helper.getReadableDatabase().query("contacts", projection, selection, selectionArgs,
        null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return ContentUris.withAppendedId(Contacts.CONTENT_URI,
        helper.getWritableDatabase().insert("contacts", null, values));
  }

  /** Updates the one contact that uri names. */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Selection and selectionArgs are ignored, unlike the phone's provider, so a uri without an id
    // matches no row.
    return helper.getWritableDatabase().update("contacts", values, "_id = ?",
        new String[] {uri.getLastPathSegment()});
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}

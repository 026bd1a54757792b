/*
 * Lists every contact sorted by display name; tapping one writes the launching intent's data URI
 * into that contact's custom ringtone column, shows a toast naming the contact, and closes the
 * screen.
 */
package com.fenrivik.mp3ringtone;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the contacts; the one chosen gets the intent's audio URI as its ringtone.
 */
public class ChooseContactActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.choose_contact_ringtone_button);
		// The projection order matters: the adapter needs the _ID column for row ids, and
		// onListItemClick reads the display name as column 1.
		Cursor c = managedQuery(Contacts.CONTENT_URI, new String[] {Contacts._ID, Contacts.DISPLAY_NAME},
				null, null, Contacts.DISPLAY_NAME);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, c,
				new String[] {Contacts.DISPLAY_NAME}, new int[] {android.R.id.text1}, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ContentValues values = new ContentValues();
		values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
		// id is the tapped row's _ID, so the update targets only that one contact.
		getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
		// The adapter's item is the cursor moved to this row, so getString(1) is that contact's
		// DISPLAY_NAME.
		Cursor c = (Cursor) l.getItemAtPosition(position);
		Toast.makeText(this, getString(R.string.contact_ringtone_set, c.getString(1)), Toast.LENGTH_SHORT).show();
		finish();
	}
}

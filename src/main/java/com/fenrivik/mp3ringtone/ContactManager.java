package com.fenrivik.mp3ringtone;

import android.app.ListActivity;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the contacts, each with the title of the ringtone it rings with.
 */
public class ContactManager extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_contact);
		// A contact without a ringtone of its own rings with the default one.
		String defaultTitle = ringtoneTitle(
				RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Cursor c = getContentResolver().query(Contacts.CONTENT_URI,
				new String[] {Contacts.DISPLAY_NAME, Contacts.CUSTOM_RINGTONE}, null, null, Contacts.DISPLAY_NAME);
		while (c.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", c.getString(0));
			row.put("ringtone", c.isNull(1) ? defaultTitle : ringtoneTitle(Uri.parse(c.getString(1))));
			rows.add(row);
		}
		c.close();
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"name", "ringtone"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}

	/**
	 * The TITLE of the audio row at uri, or null when there is no such row.
	 */
	String ringtoneTitle(Uri uri) {
		String title = null;
		Cursor c = uri == null ? null
				: getContentResolver().query(uri, new String[] {MediaStore.Audio.Media.TITLE}, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				title = c.getString(0);
			}
			c.close();
		}
		return title;
	}
}

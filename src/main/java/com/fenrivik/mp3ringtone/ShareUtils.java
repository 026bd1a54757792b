package com.fenrivik.mp3ringtone;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

public final class ShareUtils {

	public static void shareLink(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.share_title)));
	}

	/**
	 * The file goes as its media store uri, which the mail app can read; a file not in the store
	 * goes as a file uri.
	 */
	public static void sendEmail(Activity activity, String to, String subject, String body, String filePath) {
		Uri stream = Uri.fromFile(new File(filePath));
		Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + " = ?",
				new String[] { filePath }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				stream = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
			}
			c.close();
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("audio/*");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, stream);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.context_menu_email)));
	}

	/**
	 * Writes the text in the script of the current Chinese locale: Traditional for zh-TW,
	 * Simplified otherwise.
	 */
	public static String convertChinese(String text) {
		String id = Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE) ? "Hans-Hant" : "Hant-Hans";
		return Transliterator.getInstance(id).transliterate(text);
	}
}

/*
 * Handler that carries out the choice made in the after-save dialog for a saved file's URI. The
 * clicked button id arrives in arg1. It then either sets the default ringtone, assigns the URI to
 * a contact or shares it, and ends the after-save step.
 */
package com.fenrivik.mp3ringtone;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AfterSaveActionHandler extends Handler {

	private final Uri uri;
	private final String subject;
	private final String body;
	final RingdroidEditActivity activity;

	AfterSaveActionHandler(RingdroidEditActivity activity, Uri uri,
			String subject, String body) {
		this.activity = activity;
		this.uri = uri;
		this.subject = subject;
		this.body = body;
	}

	/**
	 * arg1 holds the button id that AfterSaveDialog.closeAndSendResult put there.
	 */
	public void handleMessage(Message response) {
		switch (response.arg1) {
		case R.id.button_make_default:
			RingtoneManager.setActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_RINGTONE, uri);
			Toast.makeText(activity, R.string.default_ringtone_success_message,
					Toast.LENGTH_SHORT).show();
			break;
		// This is the only choice that returns early, so dismissAfterSave is skipped for it.
		case R.id.button_choose_contact:
			activity.setContactRingtone(uri);
			return;
		case R.id.button_email_share:
			activity.shareRingtone(subject, body);
			break;
		}
		// Reached after make-default and email-share, and for any other id, such as do-nothing,
		// which has no case of its own.
		activity.dismissAfterSave();
	}
}

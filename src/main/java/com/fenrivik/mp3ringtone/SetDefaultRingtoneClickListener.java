/*
 * Dialog button listener that makes the given URI the default notification sound and then ends the
 * after-save step.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

final class SetDefaultRingtoneClickListener implements DialogInterface.OnClickListener {
	private final Uri uri;
	final RingdroidEditActivity activity;

	SetDefaultRingtoneClickListener(RingdroidEditActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;

	}

	public void onClick(DialogInterface dialog, int id) {
		// TYPE_NOTIFICATION is used here, whereas AfterSaveActionHandler sets TYPE_RINGTONE.
		RingtoneManager.setActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_NOTIFICATION, uri);
		activity.dismissAfterSave();
	}

}

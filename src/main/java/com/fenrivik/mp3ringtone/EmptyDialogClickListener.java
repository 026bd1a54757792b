/*
 * Dialog button listener whose onClick does nothing, for a button that needs a listener but no
 * action.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final RingdroidEditActivity activity;

	EmptyDialogClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}

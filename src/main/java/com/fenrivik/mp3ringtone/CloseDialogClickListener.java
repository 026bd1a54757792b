/*
 * Dialog button listener that ends the after-save step through dismissAfterSave on the edit
 * activity, for any button.
 */
package com.fenrivik.mp3ringtone;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener
{
	final RingdroidEditActivity activity;
	CloseDialogClickListener(RingdroidEditActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.dismissAfterSave();
	}

}

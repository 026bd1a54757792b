/*
 * Runnable that shows a long toast with the out-of-memory text, using the holder's current
 * activity both as context and to look up the string.
 */
package com.fenrivik.mp3ringtone;

import android.widget.Toast;

final class OutOfMemoryToast implements Runnable {

	OutOfMemoryToast(EditActivityHolder holder)
	{
		this.holder = holder;
	}
	
	final EditActivityHolder holder;
	public void run() {
        Toast errorToast = Toast.makeText(holder.activity, holder.activity.getString(R.string.out_of_memory_error), Toast.LENGTH_LONG);
        errorToast.show();
    }
}

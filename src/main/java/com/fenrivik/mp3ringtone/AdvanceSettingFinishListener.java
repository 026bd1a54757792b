/*
 * Click listener that closes the settings screen it was built with, whichever view is clicked.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class AdvanceSettingFinishListener implements View.OnClickListener
{
	AdvanceSettingFinishListener(AdvanceSetting activity)
	{
		this.activity = activity;
	}
	
	final AdvanceSetting activity;

	public void onClick(View v) 
	{
		activity.finish();
	}
}

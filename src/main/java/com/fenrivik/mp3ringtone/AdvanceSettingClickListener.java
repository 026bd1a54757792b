/*
 * Forwards every click on its view to AdvanceSetting.handleClick, passing along the AdvanceSetting
 * it was constructed with.
 */
package com.fenrivik.mp3ringtone;

import android.view.View;

final class AdvanceSettingClickListener implements android.view.View.OnClickListener {

	final AdvanceSetting setting;

	AdvanceSettingClickListener(AdvanceSetting advancesetting)
	{
		super();
		setting = advancesetting;
	}

	@Override
	public final void onClick(View view)
	{
		AdvanceSetting.handleClick(setting);
	}
}

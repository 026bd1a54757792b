package com.fenrivik.mp3ringtone;

import android.preference.Preference;

/**
 * Makes a newly chosen tap action take effect at once; returning true lets the preference keep it.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	PreferenceChangeListener(PreferencesFromCode activity)
	{
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		PrefDefaults.actionList = (String) newValue;
		return true;
	}
}

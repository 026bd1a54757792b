/*
 * Builds a settings screen entirely in code, with a default-action list, four folder entries
 * (music, ringtone, alarm, notification) and an entry that clears the image cache. Clicking a
 * folder entry starts ChooseFolderDialog for a result, passing the current folder as "file" and a
 * "type" number from 0 to 3. onActivityResult reads the chosen path back and stores it in the
 * matching static PrefDefaults field. It then updates that entry's summary and commits the path to
 * shared preferences under the entry's key. onStart and onStop report the activity's visibility to
 * EasyTracker as a pair.
 */
package com.fenrivik.mp3ringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.fenrivik.mp3ringtone.folderselect.ChooseFolderDialog;

public class PreferencesFromCode extends PreferenceActivity{
	/**
	 * These fields hold the exact screen objects added to the tree, so onPreferenceTreeClick can
	 * match a click by identity and onActivityResult can update their summaries.
	 */
	PreferenceScreen musicFolderPreference, ringtoneFolderPreference, alarmFolderPreference, notificationFolderPreference;
	/**
	 * Built once in onCreate, so each "file" extra keeps the folder from creation time and is not
	 * refreshed after a new choice.
	 */
	Intent musicFolderIntent, ringtoneFolderIntent, alarmFolderIntent, notificationFolderIntent;
	/**
	 * Application context handed to ImageLoader when the cache is cleared.
	 */
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getApplicationContext();
		/* All categories and folder screens are placed
		* in one parent preference screen.
		*/
		PreferenceScreen optionsPreferenceScreen = 
		getPreferenceManager().createPreferenceScreen(this);

		/* Category holding the default action and the folder settings. */ 
		PreferenceCategory general_settings = new PreferenceCategory(this);
		general_settings.setTitle(R.string.default_setting_text);
		optionsPreferenceScreen.addPreference(general_settings);
		
		ListPreference mediaOpenAction;
		mediaOpenAction = new ListPreference(this);
		mediaOpenAction.setEntries(R.array.defaultAction);
		mediaOpenAction.setEntryValues(R.array.defaultActionValues);
		mediaOpenAction.setDialogTitle(R.string.action_title_text_preferences);
		// This key is looked up again with findPreference at the end of onCreate, so renaming it
		// in one place makes that lookup return null.
		mediaOpenAction.setKey("action_list_preference");
		mediaOpenAction.setTitle(R.string.title_action_text_preferences);
		mediaOpenAction.setSummary(R.string.summary_action_text_preferences);
		// Used only while no value has been stored under the key yet.
		mediaOpenAction.setDefaultValue(PrefDefaults.defaultAction);	
		general_settings.addPreference(mediaOpenAction);
		
		/* Now we add 4 preference screens in this preference category.
		* onPreferenceTreeClick is overridden to start the
		* folder chooser for the clicked screen.
		*/
		
		musicFolderPreference = getPreferenceManager().createPreferenceScreen(this);
		musicFolderIntent = new Intent();
		musicFolderIntent.setClass(this, ChooseFolderDialog.class);
		musicFolderIntent.putExtra("file", PrefDefaults.musicFolder);
		// Type 0 means music; the numbers 0 to 3 also serve as request codes and are expected back
		// as result codes in onActivityResult.
		musicFolderIntent.putExtra("type", 0);
		musicFolderPreference.setIntent(musicFolderIntent);
		// onActivityResult writes to this same key literal, so the two must stay identical for the
		// saved folder to be read back.
		musicFolderPreference.setKey("music_folder_preference");
		musicFolderPreference.setTitle(R.string.title_music_intent_preference);
		// The summary starts as the folder currently held in PrefDefaults and is replaced after
		// each successful choice.
		musicFolderPreference.setSummary(PrefDefaults.musicFolder);
		musicFolderPreference.setDefaultValue(PrefDefaults.musicFolder);
		general_settings.addPreference(musicFolderPreference);

		ringtoneFolderPreference = getPreferenceManager().createPreferenceScreen(this);
		ringtoneFolderIntent = new Intent();
		ringtoneFolderIntent.setClass(this, ChooseFolderDialog.class);
		ringtoneFolderIntent.putExtra("file", PrefDefaults.ringtoneFolder);
		// Type 1 means ringtone.
		ringtoneFolderIntent.putExtra("type", 1);
		ringtoneFolderPreference.setIntent(ringtoneFolderIntent);
		ringtoneFolderPreference.setKey("ringtone_folder_preference");
		ringtoneFolderPreference.setTitle(R.string.title_ringtone_intent_preference);	
		ringtoneFolderPreference.setSummary(PrefDefaults.ringtoneFolder);
		ringtoneFolderPreference.setDefaultValue(PrefDefaults.ringtoneFolder);
		general_settings.addPreference(ringtoneFolderPreference);
						
		alarmFolderPreference = getPreferenceManager().createPreferenceScreen(this);
		alarmFolderIntent = new Intent();
		alarmFolderIntent.setClass(this, ChooseFolderDialog.class);
		alarmFolderIntent.putExtra("file", PrefDefaults.alarmFolder);
		// Type 2 means alarm.
		alarmFolderIntent.putExtra("type", 2);
		alarmFolderPreference.setIntent(alarmFolderIntent);
		alarmFolderPreference.setKey("alarm_folder_preference");
		alarmFolderPreference.setTitle(R.string.title_alarm_intent_preference);
		alarmFolderPreference.setSummary(PrefDefaults.alarmFolder);		
		alarmFolderPreference.setDefaultValue(PrefDefaults.alarmFolder);
		general_settings.addPreference(alarmFolderPreference);
		
		notificationFolderPreference = getPreferenceManager().createPreferenceScreen(this);
		notificationFolderIntent = new Intent();
		notificationFolderIntent.setClass(this, ChooseFolderDialog.class);
		notificationFolderIntent.putExtra("file", PrefDefaults.notificationFolder);
		// Type 3 means notification.
		notificationFolderIntent.putExtra("type", 3);
		notificationFolderPreference.setIntent(notificationFolderIntent);
		notificationFolderPreference.setKey("notification_folder_preference");
		notificationFolderPreference.setTitle(R.string.title_notification_intent_preference);
		notificationFolderPreference.setSummary(PrefDefaults.notificationFolder);		
		notificationFolderPreference.setDefaultValue(PrefDefaults.notificationFolder);
		general_settings.addPreference(notificationFolderPreference);
		
		PreferenceCategory option_others = new PreferenceCategory(this);
		option_others.setTitle(R.string.option_other);
		optionsPreferenceScreen.addPreference(option_others);
		
		final Preference prefImage = new Preference(this);
		prefImage.setTitle(R.string.option_other_image_clear);
		prefImage.setSummary(R.string.option_other_image_clear_summary);
		prefImage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A fresh ImageLoader on the application context is created just to clear the
				// cache, and the toast confirms it.
				new ImageLoader(mContext).clearCache();
				Toast.makeText(PreferencesFromCode.this, R.string.option_other_image_clear_msg, Toast.LENGTH_SHORT).show();
				// Returning false leaves the click unconsumed, so onPreferenceTreeClick is still
				// called for this entry.
				return false;
			}
		});
		option_others.addPreference(prefImage);
		
		/* Setting The Root preference Screen.*/
		setPreferenceScreen(optionsPreferenceScreen);
		
		/* Handle changes of the default action. */
		ListPreference prefList = (ListPreference)
		findPreference("action_list_preference");

		// Changes to the default action are handed to PreferenceChangeListener together with this
		// activity.
		prefList.setOnPreferenceChangeListener(new PreferenceChangeListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override 
	protected void onDestroy()
	{
	   super.onDestroy();
	   // Shown on every destroy, including when the system recreates the activity, for example on
	   // rotation.
	   Toast.makeText(this, R.string.setting_success, Toast.LENGTH_SHORT).show();
	}
		
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		/* This will be fired if any preference Screen
		* is clicked on 
		*/
		if (preference == musicFolderPreference){
			startActivityForResult(musicFolderIntent, 0);	
		}else if (preference == ringtoneFolderPreference){
			startActivityForResult(ringtoneFolderIntent, 1);	
		}else if (preference == alarmFolderPreference){
			startActivityForResult(alarmFolderIntent, 2);	
		}else if (preference == notificationFolderPreference){
			startActivityForResult(notificationFolderIntent, 3);
		}
		
		// Returning true for every click stops Preference from also launching the screen's
		// attached intent with startActivity, which would open the chooser a second time without a
		// result.
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// If the chooser returns no Intent, nothing is changed.
		if (data != null){
			// The branch is picked by resultCode, not requestCode; for example, a result code of 2
			// updates the alarm folder whichever entry was clicked. Any code outside 0 to 3 is
			// ignored.
			if (resultCode==0){
				// Each branch runs the same steps in order: update the shared static PrefDefaults
				// value, refresh the summary, then persist the value.
				PrefDefaults.musicFolder = data.getExtras().getString("file");
				musicFolderPreference.setSummary(PrefDefaults.musicFolder);
				onContentChanged();
				SharedPreferences.Editor	editor = musicFolderPreference.getEditor();
				editor.putString("music_folder_preference", PrefDefaults.musicFolder);
				// commit writes synchronously, so the value is stored before this method returns.
				editor.commit();
			}else if(resultCode==1){
				// Same steps as the music branch, applied to the ringtone folder.
				PrefDefaults.ringtoneFolder = data.getExtras().getString("file");
				ringtoneFolderPreference.setSummary(PrefDefaults.ringtoneFolder);
				onContentChanged();
				SharedPreferences.Editor	editor = ringtoneFolderPreference.getEditor();
				editor.putString("ringtone_folder_preference", PrefDefaults.ringtoneFolder);
				editor.commit();
			}else if(resultCode==2){
				// Same steps as the music branch, applied to the alarm folder.
				PrefDefaults.alarmFolder = data.getExtras().getString("file");
				alarmFolderPreference.setSummary(PrefDefaults.alarmFolder);
				onContentChanged();
				SharedPreferences.Editor	editor = alarmFolderPreference.getEditor();
				editor.putString("alarm_folder_preference", PrefDefaults.alarmFolder);
				editor.commit();
			}else if(resultCode==3){
				// Same steps as the music branch, applied to the notification folder.
				PrefDefaults.notificationFolder = data.getExtras().getString("file");
				notificationFolderPreference.setSummary(PrefDefaults.notificationFolder);
				onContentChanged();
				SharedPreferences.Editor	editor = notificationFolderPreference.getEditor();
				editor.putString("notification_folder_preference", PrefDefaults.notificationFolder);
				editor.commit();
			}					
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees when this screen becomes visible
		// and when it stops being visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}

package com.fenrivik.mp3ringtone;

import android.os.Environment;

/**
 * The app's settings and shared constants. MusicPicker and PreferencesFromCode fill the folders
 * and the tap action from the saved preferences; the effects dialog sets the fades and the gain.
 */
public final class PrefDefaults {

	static final String root = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String defaultMusicFolder = root + "/media/audio/music";
	public static final String defaultRingtoneFolder = root + "/media/audio/ringtones";
	public static final String defaultAlarmFolder = root + "/media/audio/alarms";
	public static final String defaultNotificationFolder = root + "/media/audio/notifications";

	/**
	 * "0" makes a list tap preview the track; "1" opens the editor.
	 */
	public static final String defaultAction = "0";
	public static String actionList = defaultAction;

	public static String musicFolder = defaultMusicFolder;
	public static String ringtoneFolder = defaultRingtoneFolder;
	public static String alarmFolder = defaultAlarmFolder;
	public static String notificationFolder = defaultNotificationFolder;

	/**
	 * Scratch folders for the editor's temp files and the copied clip.
	 */
	public static String ringtoneDir = root + "/mp3ringtone/tmp";
	public static String outputDir = ringtoneDir;

	/**
	 * Fade lengths are the effects dialog's spinner positions; the gain is the slider position,
	 * with gainCenter meaning no change.
	 */
	public static int fadeIn = 0;
	public static int fadeOut = 0;
	public static final int gainCenter = 20;
	public static int gainOffset = gainCenter;

	public static final int RESULT_OK = 0;
	public static final int RESULT_SAME_PATH = 1;
	public static final int RESULT_UNSUPPORTED = 2;
}

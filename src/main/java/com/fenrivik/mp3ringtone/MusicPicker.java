/*
 * Shows the audio files on external storage in a list and lets the user preview, edit, delete,
 * share, inspect or assign them as ringtone or notification. onCreate checks the storage state,
 * restores or picks a sort mode and calls applySortMode, which starts the first query through
 * queryMusic. queryMusic builds a MediaStore WHERE clause from the codec's file extensions and
 * optional search keywords, then queries either synchronously or through the asynchronous query
 * handler. Preview playback is shared state: mediaPlayer and playingId are set together and
 * cleared together by releasePlayer or onCompletion. The nested Receiver pauses or resumes that
 * player on headphone and phone-call events.
 */
package com.fenrivik.mp3ringtone;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.fenrivik.mp3ringtone.codec.AudioCodec;
import com.fenrivik.mp3ringtone.myrecorder.SoundRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Lists the audio files on external storage for playing, editing and managing.
 */
public class MusicPicker extends ListActivity implements MediaPlayer.OnCompletionListener {

  /**
   * Columns read from each MediaStore row. The last entry is a quoted literal, so every row also
   * carries the external audio content URI as a column value; deleteTrack finds that column by
   * name to build the row's own URI.
   */
  static final String[] projection = new String[] {
      MediaStore.Audio.Media._ID,
      MediaStore.Audio.Media.TITLE,
      MediaStore.Audio.Media.TITLE_KEY,
      MediaStore.Audio.Media.DATA,
      MediaStore.Audio.Media.ALBUM,
      MediaStore.Audio.Media.ARTIST,
      MediaStore.Audio.Media.ARTIST_ID,
      MediaStore.Audio.Media.DURATION,
      MediaStore.Audio.Media.TRACK,
      MediaStore.Audio.Media.IS_RINGTONE,
      MediaStore.Audio.Media.IS_ALARM,
      MediaStore.Audio.Media.IS_NOTIFICATION,
      MediaStore.Audio.Media.IS_MUSIC,
      MediaStore.Audio.Media.SIZE,
      MediaStore.Audio.Media.ALBUM_ID,
      "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",
  };

  /**
   * Shared by every formatDuration call; each call clears the builder before formatting, so
   * earlier output does not pile up.
   */
  static StringBuilder formatBuilder = new StringBuilder();
  static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
  /**
   * Argument slots for the duration format string, in the order hours, total minutes, minutes
   * within the hour, total seconds, seconds within the minute.
   */
  final static Object[] formatArgs = new Object[5];

  TelephonyManager mTelephonyManager;
  public Receiver mReceiver;
  
  Configuration configuration;
  Uri existingUri;
  TrackAdapter listAdapter;
  TrackQueryHandler queryHandler;
  Handler handler;

  Cursor cursor;
  boolean focused;
  View progressContainer;
  View listContainer;
  boolean listShown;
  Parcelable listState = null;
  
  /**
   * Identifies the asynchronous track query, so queryMusic can cancel a pending one before it
   * starts the next.
   */
  final int queryToken = 42;
  
  /**
   * Display width in pixels, stored statically in onCreate.
   */
  public static int width;
  
  Uri contentUri;
  MediaPlayer mediaPlayer;
  
  private SearchView searchView;
  private boolean wasGetContentIntent;
  private AdView adView;
  
  String sortOrder;
  /**
   * -1 matches no menu item id, so the first applySortMode call never returns early and always
   * starts a query.
   */
  int sortMode = -1;
  
  String mFileName;
  
  /**
   * -1 means no track. playingId names the track loaded in mediaPlayer and is reset to -1 whenever
   * that player is released.
   */
  long selectedId = -1, playingId = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    mReceiver = new Receiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    // The receiver is registered before the storage checks, so it is registered even when onCreate
    // returns early after an error dialog.
    registerReceiver(mReceiver, filter);	  
    // Window features must be requested before setContentView; the indeterminate spinner is shown
    // later while an asynchronous query runs.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    // A read-only, shared or unmounted card each shows an error dialog and returns, so no list,
    // adapter or query is set up.
    String status = Environment.getExternalStorageState();
    if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
      showErrorDialog(getResources().getText(R.string.sdcard_readonly));
      return;
    }
    if (status.equals(Environment.MEDIA_SHARED)) {
      showErrorDialog(getResources().getText(R.string.sdcard_shared));
      return;
    }
    if (!status.equals(Environment.MEDIA_MOUNTED)) {
      showErrorDialog(getResources().getText(R.string.no_sdcard));
      return;
    }
    int sort;
    // A fresh start takes the current ringtone URI from the launching intent and sorts by track. A
    // restored start reads the values that onSaveInstanceState wrote.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      existingUri = intent.getParcelableExtra(
              RingtoneManager.EXTRA_RINGTONE_EXISTING_URI);
      sort = R.id.action_track;
    } else {
      existingUri = savedInstanceState.getParcelable(
            RingtoneManager.EXTRA_RINGTONE_EXISTING_URI);
      listState = savedInstanceState.getParcelable("liststate");
      focused = savedInstanceState.getBoolean("focused");
      sort = savedInstanceState.getInt("sortMode", R.id.action_track);
    }

    contentUri = Media.EXTERNAL_CONTENT_URI;
    
    setContentView(R.layout.media_select);    
    width = getWindowManager().getDefaultDisplay().getWidth();
    
    sortOrder = Media.TITLE_KEY;

    configuration = getResources().getConfiguration();
    final ListView list = getListView();
    list.setItemsCanFocus(false);
    registerForContextMenu(list);

    // The column names and view ids pair up by index, so each of the four columns is bound to the
    // view at the same position.
    listAdapter = new TrackAdapter(
        this,
        this,
        list,
        new String[] {
          MediaStore.Audio.Media.ARTIST,
          MediaStore.Audio.Media.ALBUM,
          MediaStore.Audio.Media.TITLE,
          MediaStore.Audio.Media._ID,
        },
          new int[] { R.id.row_artist, R.id.duration, R.id.row_title, R.id.row_icon});
    setListAdapter(listAdapter);
    
    list.setTextFilterEnabled(true);
    // The list's own state saving is off; onSaveInstanceState stores it under "liststate" instead.
    list.setSaveEnabled(false);
    queryHandler = new TrackQueryHandler(this, this);
    handler = new Handler();

    progressContainer = findViewById(R.id.progressContainer);
    listContainer = findViewById(R.id.listContainer);
    
    // Strips the last path segment and compares the remainder with the audio content URI. For
    // example, .../audio/media/57 becomes .../audio/media, which matches, so 57 becomes
    // selectedId.
    if (existingUri != null) {
      Uri.Builder builder = existingUri.buildUpon();
      String path = existingUri.getEncodedPath();
      final int idx = path.lastIndexOf('/');
      if (idx >= 0) {
        path = path.substring(0, idx);
      }
      builder.encodedPath(path);
      Uri uri = builder.build();
      if (uri.equals(contentUri)) {
        selectedId = ContentUris.parseId(existingUri);
      }
    }

    // Starts the first asynchronous query. It must run after listAdapter and queryHandler exist,
    // because queryMusic uses both.
    applySortMode(sort);

    // Preferences are copied into PrefDefaults statics. actionList decides whether a row tap
    // previews or edits, in onListItemClick.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    PrefDefaults.actionList = prefs.getString("action_list_preference", PrefDefaults.defaultAction);
    PrefDefaults.musicFolder = prefs.getString("music_folder_preference", PrefDefaults.defaultMusicFolder);
    PrefDefaults.ringtoneFolder = prefs.getString("ringtone_folder_preference", PrefDefaults.defaultRingtoneFolder);
    PrefDefaults.alarmFolder = prefs.getString("alarm_folder_preference", PrefDefaults.defaultAlarmFolder);
    PrefDefaults.notificationFolder = prefs.getString("notification_folder_preference", PrefDefaults.defaultNotificationFolder);
	
    // Create an ad.
    adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

    // Add the ad to an existing layout.
    LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
    layout.addView(adView);

    // Initiate a generic request to load it with an ad.
    AdRequest adRequest = new AdRequest();
    
    adRequest.addTestDevice(AdRequest.TEST_EMULATOR); // Simulator
    adRequest.addTestDevice("YOUR_TEST_DEVICE_ID"); // Test device.
    
    adView.loadAd(adRequest);
  }
	
  public boolean isPlaying() {
  	return mediaPlayer != null && mediaPlayer.isPlaying();
  }
  
  
  public void play() {
  	if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
  		mediaPlayer.start();
  	}
  }  
  
  
  
  /**
   * Splits a duration in seconds into parts and lets the resource format string choose which ones
   * to show. For 3725 seconds: hours 1, total minutes 62, minutes 2, seconds 5.
   */
  static public String formatDuration(final Context context, final long durationSeconds) {
      final long hours;
      final long totalMinutes;
      final long minutes;
      final long seconds;

      hours = durationSeconds / 3600;
      totalMinutes = durationSeconds / 60;
      minutes = durationSeconds / 60 % 60;
      seconds = durationSeconds % 60;

      final String durationFormat = context.getString(R.string.durationformat);
      formatBuilder.setLength(0);

      final Object[] timeArgs = formatArgs;
      timeArgs[0] = hours;
      timeArgs[1] = totalMinutes;
      timeArgs[2] = minutes;
      timeArgs[3] = durationSeconds;
      timeArgs[4] = seconds;

      // toString copies the builder's contents, so the returned string is not affected when the
      // next call clears the shared builder.
      return formatter.format(durationFormat, timeArgs).toString();
  }

  
  
  @Override
  public void onConfigurationChanged(Configuration configuration) {
      // The old banner is destroyed and removed, and a new one is added and loaded so that it fits
      // the new configuration.
      super.onConfigurationChanged(configuration);
      if (adView != null) {
    	  adView.removeAllViews();
    	  adView.destroy();
    	  ((LinearLayout)findViewById(R.id.adLayout)).removeView(adView);
      }
      
    adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
      
    // Add the ad to an existing layout.
    if (adView != null) {
    	LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
    	layout.addView(adView);

    // Initiate a generic request to load it with an ad.
	    AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);   
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID"); // Test device.
	    adView.loadAd(adRequest);
    }
  }
  
  
  @Override
  public void onRestart() {
    super.onRestart();
    // Both calls use queryToken, so the second, unfiltered query cancels the first if it is still
    // pending. When searchView is null, only the second runs.
    refreshQuery();
    queryMusic(false, null);
  }

  @Override
  public void onDestroy() {
	try
	{
	  unregisterReceiver(mReceiver);
	}
	catch (IllegalArgumentException ex)
	{
	  // Thrown when the receiver is not registered.
	  return;
	}
	
    if (adView != null) {
  	  adView.removeAllViews();
  	  adView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      // The recorder is started with request code 3; onActivityResult handles that result by
      // opening the recording in the editor.
      case R.id.action_record:
    	 try 
    	 {
    	   Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
           intent.putExtra("was_get_content_intent",
                           wasGetContentIntent);
           intent.setClass(this, SoundRecorder.class);
           this.startActivityForResult(intent, 3);
         } 
         catch (Exception e) 
         {
           Log.e("MusicPicker", "Couldn't start recorder");
         } 
         break;
      case R.id.action_option:
          Intent intent_o = new Intent();
          intent_o.setClass(this, PreferencesFromCode.class);
          startActivity(intent_o);
          break;
      case R.id.action_about:
          RingdroidEditActivity.showAbout(this);
          break;
      case R.id.action_contact:
          Intent intent_c = new Intent();
          intent_c.setClass(this, ContactManager.class);
          startActivity(intent_c);
          break;
      case R.id.action_share:
          ShareUtils.shareLink(this, "https://play.google.com/store/apps/details?id=com.fenrivik.mp3ringtone");
          break;
      default:
         // Any other id is treated as a sort choice. An unknown id, or the sort already in effect,
         // returns false so the framework can handle the item.
         if (!applySortMode(item.getItemId())) {
           return false;
         } 
         break;
    }
    return true;
 }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);

      getMenuInflater().inflate(R.menu.select_options, menu);

      // Retrieve the SearchView and listen for query changes.
      searchView = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
      if (searchView != null)
              searchView.setOnQueryTextListener(new SearchQueryListener(this));

      return true;
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
	  
      super.onPrepareOptionsMenu(menu);
      
      return true;

  }  
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These three keys are read back in onCreate when savedInstanceState is not null.
    outState.putParcelable("liststate",
        getListView().onSaveInstanceState());
    outState.putBoolean("focused", getListView().hasFocus());
    outState.putInt("sortMode", sortMode);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Playback stops and playingId resets whenever the activity leaves the foreground.
    releasePlayer();
  }

  public void pause() {
	 if (mediaPlayer != null && mediaPlayer.isPlaying()) {
		 mediaPlayer.pause();
	 }
  } 

  /**
   * Google analytics
   */
  @Override
  public void onStart() {
      super.onStart();
      
      // Get an Analytics tracker to report app starts & uncaught exceptions etc.
  	EasyTracker.getInstance(this).activityStart(this);
  }

  /**
   * Google analytics
   */
  @Override
  public void onStop() {
  	super.onStop();

  	// The adapter's cursor is dropped while the activity is stopped; onRestart runs the query
  	// again.
  	if (listAdapter != null) {
  		listAdapter.setBusy(true);
  		listAdapter.changeCursor(null);
  	}
  	// Stop the analytics tracking
  	EasyTracker.getInstance(this).activityStop(this);
  } 
  
  /**
   * Sort based on the current "Sort by" menu item.
   * @return boolean indicating whether the mode changed.
   */
  private boolean applySortMode(int itemId) {
    // Picking the current mode again does nothing and returns false, so no new query starts.
    if (itemId == sortMode) {
      return false;
    }
    switch (itemId) {
      case R.id.action_track:
    	  sortMode = itemId;
          sortOrder = MediaStore.Audio.Media.TITLE_KEY;
          queryMusic(false, null);
          return true;
      case R.id.action_album:
          sortMode = itemId;
          // Album order sorts by album key, then track number, then title key, giving "album_key
          // ASC, track ASC, title_key ASC".
          sortOrder = MediaStore.Audio.Media.ALBUM_KEY + " ASC, " +
                      MediaStore.Audio.Media.TRACK + " ASC, " +
                      MediaStore.Audio.Media.TITLE_KEY + " ASC";
          queryMusic(false, null);
          return true;
      case R.id.action_artist:
    	  sortMode = itemId;
          sortOrder = MediaStore.Audio.Media.ARTIST_KEY + " ASC, " +
                      MediaStore.Audio.Media.ALBUM_KEY + " ASC, " +
                      MediaStore.Audio.Media.TRACK + " ASC, "+
                      MediaStore.Audio.Media.TITLE_KEY + " ASC";
          queryMusic(false, null);
          return true;
      default:
    	  break;
    }
    return false;
  }

  /**
   * Hides the progress indicator and shows the list.
   */
  final void showList() {
    // The listShown flag makes the fade animations run only once, even if showList is called for
    // every finished query.
    if (!listShown) {
      listContainer.setVisibility(View.VISIBLE);
      listShown = true;

      Animation fadeout = AnimationUtils.loadAnimation(
          this, android.R.anim.fade_out);
      progressContainer.startAnimation(fadeout);
      progressContainer.setVisibility(View.GONE);

      Animation fadein = AnimationUtils.loadAnimation(
          this, android.R.anim.fade_in);
      listContainer.startAnimation(fadein);
      listContainer.setVisibility(View.VISIBLE);
    }
  }
  
      
  /**
   * Generates a query and kicks it off.
   */
  final Cursor queryMusic(boolean block, String fileFilter) {
    try {
    	// Cancels any query still pending under the same token, so an older result cannot
    	// overwrite a newer one.
    	queryHandler.cancelOperation(queryToken);
    } catch (NullPointerException ex) {
    }
    
    List<String> parms = new ArrayList<String>();
    StringBuilder where = new StringBuilder();
    where.append("((");

    boolean firstsuffix = true;
    // Adds one LIKE test per codec extension. If the extensions were mp3 and wav, the clause would
    // read "(((_DATA LIKE ?) OR (_DATA LIKE ?))) AND (_DATA NOT LIKE ?)" with parameters "%.mp3",
    // "%.wav" and "%espeak-data/scratch%".
    for (String suffix : AudioCodec.getExtensions()) {
      parms.add("%." + suffix);
      if (!firstsuffix) {
        where.append(" OR ");
      }
      firstsuffix = false;
      where.append("(_DATA LIKE ?)");
    }
    where.append(")");

    where.append(") AND (_DATA NOT LIKE ?)");
    parms.add("%espeak-data/scratch%");   // Exclude the "espeak-data/scratch" dir.
    where.append(" AND " + MediaStore.Audio.Media.TITLE + " != ''");
    
    // The search text is split on single spaces. Each word is turned into a MediaStore key and
    // must appear somewhere in the joined artist, album and title keys, so "beat jazz" adds two
    // ANDed LIKE clauses.
    if (fileFilter != null && !fileFilter.trim().equals("")) {
        String [] keywords = fileFilter.split(" ");        
   
        for (int i = 0; i < keywords.length; i++) {
          parms.add('%' + MediaStore.Audio.keyFor(keywords[i]) + '%') ;
        }
       
        for (int i = 0; i < keywords.length; i++) {
          where.append(" AND ");
          where.append(MediaStore.Audio.Media.ARTIST_KEY + "||");
          where.append(MediaStore.Audio.Media.ALBUM_KEY + "||");
          where.append(MediaStore.Audio.Media.TITLE_KEY + " LIKE ?");
        }
    }
    
    // Skip tracks titled "temp".
    where.append(" AND " + MediaStore.Audio.Media.TITLE + "!='temp'");
    
    
    // Parameters were added in placeholder order: extensions first, then the excluded directory,
    // then keywords.
    String[] parmarray = parms.toArray(new String[parms.size()]);
    // Blocking mode queries on the calling thread and returns the cursor, or null if the provider
    // throws UnsupportedOperationException. Asynchronous mode marks the adapter busy, shows the
    // spinner, passes the filter text along with the query, and returns null.
    if (block) {
    	try {
    		return getContentResolver().query(contentUri, projection, where.toString(), parmarray, sortOrder);
    	} catch (UnsupportedOperationException ex) {
    	}
    } else {
    	listAdapter.setBusy(true);
    	setProgressBarIndeterminateVisibility(true);
    	queryHandler.startQuery(queryToken, fileFilter, contentUri,
    			projection, where.toString(), parmarray, sortOrder);
    }
    return null;
  }
  

@Override
  protected void onListItemClick(ListView view, View v, int position, long id) {
    // Moves the activity's cursor to the tapped row before reading its id and file path.
    cursor.moveToPosition(position);
    Cursor c = cursor;
    Uri nContentUri = Media.EXTERNAL_CONTENT_URI;
    long trackId = cursor.getLong(cursor.getColumnIndex(Media._ID));
    existingUri = ContentUris.withAppendedId(nContentUri, trackId);
    mFileName = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    
	// An action preference of "0" makes a tap toggle a preview; any other value opens the editor.
	if (PrefDefaults.actionList.equals("0"))
	{
		selectedId = trackId;		
	    
	    // Tapping the track that is playing stops it. Tapping any other track releases the current
	    // player and starts a new one.
	    if (trackId == playingId && mediaPlayer != null)
	    {
			if (mediaPlayer != null)
	        {
			    releasePlayer();
			    getListView().invalidateViews();
	        }
	    }
		else
		{
			releasePlayer();
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(this, existingUri);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// prepare is synchronous and completes before start. On IOException the new player
				// is released and playingId stays -1.
				mediaPlayer.prepare();
				mediaPlayer.start();
				// playingId is set only after start succeeds, so it names a track only while a
				// player is running for it.
				playingId = trackId;
				// Forces every visible row to rebind after the playing track changes.
				getListView().invalidateViews();
			} catch (IOException caught) {
			  Log.w(MusicPicker.class.getSimpleName(), "Unable to play track", caught);
			  mediaPlayer.release();
			  mediaPlayer = null;
			}
		}
	}
	else
		openEditor();
  }

  // take care to stop playback on exit, and to release resources
  @Override
  public void onCompletion(MediaPlayer player) {
    // Only the current player is handled; a completion from a player that has already been
    // replaced is ignored.
    if (mediaPlayer == player) {
      player.stop();
      player.release();
      mediaPlayer = null;
      playingId = -1;
      getListView().invalidateViews();
    }
  }
  
  /**
   * Stops and frees the player and clears playingId. Visible rows are not redrawn here, so callers
   * that need that call invalidateViews themselves.
   */
  final void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
      playingId = -1;
    }
  }
  
  
  @Override
  public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo menuinfo) {
    super.onCreateContextMenu(contextmenu, view, menuinfo);

    // The header uses the adapter cursor's current row, and Chinese locales pass the title through
    // ShareUtils.convertChinese.
    Cursor c = listAdapter.getCursor();
    String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    if(configuration.locale.equals(Locale.SIMPLIFIED_CHINESE)|| configuration.locale.equals(Locale.TRADITIONAL_CHINESE))
    {
  	  title = ShareUtils.convertChinese(title);  
    }
    contextmenu.setHeaderTitle(title);

    // The numeric ids added here are the cases handled in onContextItemSelected. Ringtone-only
    // items 8 and 9 and notification item 10 are exclusive, and the ringtone flag is checked
    // first.
    contextmenu.add(0, 4, 0, R.string.context_menu_edit);
    contextmenu.add(0, 11, 0, R.string.context_menu_preview);
    if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
      contextmenu.add(0, 8, 0, R.string.make_default_ringtone_button);
      contextmenu.add(0, 9, 0, R.string.choose_contact_ringtone_button);
    } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
      contextmenu.add(0, 10, 0, R.string.menu_default_notification);
    }
    contextmenu.add(0, 5, 0, R.string.context_menu_delete);
    contextmenu.add(0, 12, 0, R.string.context_menu_setting);
    contextmenu.add(0, 13, 0, R.string.music_dialog_title);
    contextmenu.add(0, 6, 0, R.string.context_menu_email);
 }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
	Cursor c = null; 
    switch (item.getItemId()) {
      case 4:
        openEditor();
        return true;
      case 5:
        c = listAdapter.getCursor();
        CharSequence confirmMessage = null;
        try
        {
        	confirmMessage = getResources().getText(R.string.confirm_delete_ringdroid);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
	      	confirmMessage = getResources().getText(R.string.confirm_delete_ringdroid);
        }
        boolean bRingtone = (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0);
        boolean bAlarm =(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0);
        boolean bNotification =(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0);
        boolean bMusic = (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0);
        
        CharSequence dialogTitle;
      	// The title comes from the first flag that is set, checked in the order ringtone, alarm,
      	// notification, music. A row marked both alarm and music gets the alarm title.
      	if (bRingtone) {
	        dialogTitle = getResources().getText(R.string.delete_ringtone);
	    } else if (bAlarm) {
	        dialogTitle = getResources().getText(R.string.delete_alarm);
	    } else if (bNotification) {
	        dialogTitle = getResources().getText(R.string.delete_notification);
	    } else if (bMusic) {
	        dialogTitle = getResources().getText(R.string.delete_music);
	    } else {
	        dialogTitle = getResources().getText(R.string.delete_audio);
	    }
	    new AlertDialog.Builder(MusicPicker.this)
	        .setTitle(dialogTitle)
	        .setMessage(confirmMessage)
	        .setPositiveButton(R.string.alert_yes_button, new DeleteConfirmListener(this))
	        .setNegativeButton(R.string.alert_no_button, new DeleteCancelListener(this))
	        .setCancelable(true)
	        .show();
        return true;
      case 6:
        c = listAdapter.getCursor();
    	String fileName = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        
        // The subject is the resource text followed by the quoted title; the body repeats the
        // subject and adds the made-by text. The recipient is left empty.
        String subject = getResources().getText(R.string.email_ringtone_text) + " '";
        subject = subject + c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)) + "'";
        String body = subject + getResources().getText(R.string.email_madeby_text);
        ShareUtils.sendEmail(this, "", subject, body , fileName);
        
        return true;
      case 8:
        // Cases 8 and 10 read the track id from the activity's cursor field, not from the
        // adapter's cursor.
        c = cursor;
        RingtoneManager.setActualDefaultRingtoneUri(
            MusicPicker.this, RingtoneManager.TYPE_RINGTONE,
              ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID))));
        Toast.makeText(
            MusicPicker.this, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
        return true;
      case 9:
        try {
          c = cursor;
          Uri uri = ContentUris.withAppendedId(
              MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
              c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID)));
          Intent intent = new Intent(Intent.ACTION_EDIT, uri);
          intent.setClassName(
              "com.fenrivik.mp3ringtone",
              "com.fenrivik.mp3ringtone.ChooseContactActivity");
          startActivityForResult(intent, 2);
        } catch (Exception e) {
          Log.e("MusicPicker", "Couldn't open Choose Contact window");
        }
        return true;
      case 10:
          c = cursor;
          RingtoneManager.setActualDefaultRingtoneUri(
              MusicPicker.this, RingtoneManager.TYPE_NOTIFICATION,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                      c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID))));
          Toast.makeText(
              MusicPicker.this, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
     	  return true;
      // Runs the same preview toggle as a row tap, without checking the action preference.
      case 11:
          c = listAdapter.getCursor();
          Uri nContentUri = Media.EXTERNAL_CONTENT_URI;
          long trackId = cursor.getLong(cursor.getColumnIndex(Media._ID));
          existingUri = ContentUris.withAppendedId(nContentUri, trackId);
          mFileName = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
          
      	selectedId = trackId;		
      	    
      	if (trackId == playingId && mediaPlayer != null)
      	{
      		if (mediaPlayer != null)
      	    {
      		    releasePlayer();
      		    getListView().invalidateViews();
      	    }
      	}
      	else
      	{
      		releasePlayer();
      		mediaPlayer = new MediaPlayer();
      		try {
      			mediaPlayer.setDataSource(this, existingUri);
      			mediaPlayer.setOnCompletionListener(this);
      			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      			mediaPlayer.prepare();
      			mediaPlayer.start();
      			playingId = trackId;
      			getListView().invalidateViews();
      		} catch (IOException caught) {
      		  Log.w(MusicPicker.class.getSimpleName(), "Unable to play track", caught);
      		  mediaPlayer.release();
      		  mediaPlayer = null;
      		}
      	}
       	return true;
      case 12:
          c = listAdapter.getCursor();
          String name = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
          try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(name));
            
            // Type codes are ringtone 2, alarm 4, notification 3, music 1, and 0 when no flag is
            // set. The first flag set, in that order, decides the code.
            int type = 0;
            if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0)
            {
            	type = 2;
            }
            else
            {
            	if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0)
            	{
            		type = 4;
            	}
            	else 
            	{
            		if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0)
            		{
            			type = 3;
            		}
            		else
            		{
            			if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0)
            			{
            				type = 1;
            			}	
            		}
            	}
            }
            
            intent.putExtra("type", type);
            
            String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            if(configuration.locale.equals(Locale.SIMPLIFIED_CHINESE)|| configuration.locale.equals(Locale.TRADITIONAL_CHINESE))
            {
          	  title = ShareUtils.convertChinese(title);  
            }
            Bundle data = new Bundle();
            data.putString("title", title);
            intent.putExtras(data);
            
            intent.setClassName("com.fenrivik.mp3ringtone", "com.fenrivik.mp3ringtone.AdvanceSetting");
            startActivityForResult(intent, 1);
          } catch (Exception e) {
            Log.e("MusicPicker", "Couldn't start advance setting");
          }
          return true;
      case 13:
          c = listAdapter.getCursor();
          name = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
          
          try {
        	String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
          	if(configuration.locale.equals(Locale.SIMPLIFIED_CHINESE)|| configuration.locale.equals(Locale.TRADITIONAL_CHINESE))
          	{
            	  title = ShareUtils.convertChinese(title);  
          	}
          	// The extension is the text after the last dot: "/sdcard/a/song.mp3" gives "mp3". With
          	// no dot, lastIndexOf returns -1 and the whole path is used.
          	int typeStart = name.lastIndexOf(".");
          	int typeEnd = name.length();
          	String type = name.substring(typeStart+1, typeEnd);
          	// The stored duration is in milliseconds. 185000 becomes 185 seconds before
          	// formatting, and a zero duration is shown as an empty string.
          	int durationSec = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
          	String duration = "";
          	if (durationSec == 0) 
          	{
          		duration = "";
          	}
          	else
        	{
        		duration = formatDuration(getApplicationContext(),durationSec);
        	}
        	String path = name;
        	// Size is shown in decimal megabytes with two places in the default locale, so 3500000
        	// bytes becomes "3.50MB".
        	String size = String.format("%.2fMB", (float)c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1000000F);
          	 
            TrackInfoDialog infoDialog = new TrackInfoDialog(this, title, type, size, duration, path);
			infoDialog.show();
		} catch (Exception e) {
			Log.e("MusicPicker", "Couldn't get music info");
		}
          	return true;
      default:
    	  break;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent dataIntent) {
    // Only recorder results carrying data are handled. The returned content URI is resolved to a
    // file path through its DATA column, and that path is opened in the editor with request code
    // 1.
    if (requestCode == 3 && resultCode == RESULT_OK && dataIntent != null) {
      Uri recordingUri = dataIntent.getData();
      String recordingPath;
      String [] proj = {MediaStore.Audio.Media.DATA};
      Cursor cursor = getContentResolver().query( recordingUri, proj, null, null, null);
      /* Gets the content */
      cursor.moveToFirst();
      /* Gets the file path of the recording */
      recordingPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      cursor.close();
      
      try {
          Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(recordingPath));
          intent.putExtra("was_get_content_intent",
                          wasGetContentIntent);
          intent.setClassName(
              "com.fenrivik.mp3ringtone",
              "com.fenrivik.mp3ringtone.RingdroidEditActivity");
          startActivityForResult(intent, 1);
        } catch (Exception e) {
          Log.e("MusicPicker", "Couldn't start editor");
        }
    }
  }

  /**
   * Works on the adapter cursor's current row. The file is deleted first; if that fails, a toast
   * is shown and the MediaStore row is left alone.
   */
  static void deleteTrack(MusicPicker picker) {
    Cursor c = picker.listAdapter.getCursor();
    String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    if (!new File(path).delete()) {
      Toast.makeText(picker, picker.getText(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    } else {
      // The projection carries the content URI as a literal column; its name differs by API level.
      int uriIndex;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        uriIndex = c.getColumnIndex("content://media/external/audio/media");
      } else {
        uriIndex = c.getColumnIndex("\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
      }
      if (uriIndex == -1) {
        Toast.makeText(picker, picker.getText(R.string.delete_failed), Toast.LENGTH_SHORT).show();
      } else {
        String itemUri = String.valueOf(c.getString(uriIndex)) + "/"
            + c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        picker.getContentResolver().delete(Uri.parse(itemUri), null, null);
        // Playback is stopped only if the deleted track is the one playing; the list is then
        // queried again with the current search text.
        if (c.getLong(picker.cursor.getColumnIndex(MediaStore.Audio.Media._ID)) == picker.playingId
            && picker.mediaPlayer != null && picker.mediaPlayer.isPlaying()) {
          picker.releasePlayer();
        }
        picker.refreshQuery();
      }
    }
  }

  /**
   * Walks external storage breadth-first from its root and asks the media scanner to index each
   * file whose path matches one of the listed audio extensions.
   */
  static void scanMediaFiles(MusicPicker picker) {
    File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    LinkedList<File> pending = new LinkedList<File>();
    pending.add(root);
    while (!pending.isEmpty()) {
      File dir = pending.getFirst();
      pending.remove(dir);
      // listFiles returns null for a directory that cannot be read, and that directory is skipped.
      File[] files = dir.listFiles();
      if (files != null) {
        for (File file : files) {
          String path = file.getAbsolutePath();
          if (file.isDirectory()) {
            // Skip hidden directories.
            if (!Pattern.compile(".*/\\..+").matcher(path).matches()) {
              pending.add(file);
            }
          } else if (Pattern.compile(".*\\.(mp3|wav|aac|m4a|3gp|amr)").matcher(path).find()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            picker.sendBroadcast(intent);
          }
        }
      }
    }
  }

  /**
   * Pauses the preview when audio output is becoming noisy, for example when headphones are
   * unplugged, or when a call rings or goes off-hook. It resumes the preview when the call state
   * returns to idle.
   */
  private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			
			if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action))
			{
			   Log.v("FENRIVIK", "android.media.AUDIO_BECOMING_NOISY pause!");
			   
			   pause();
			   
			}
    
		  if(TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action))
		  {
		    int callState = mTelephonyManager.getCallState();  
		    switch (callState)   
		    {  
		    case TelephonyManager.CALL_STATE_RINGING:   
		    	Log.v("FENRIVIK", "Phone is Ringing");
		    	pause();		      
		      break;  
		    case TelephonyManager.CALL_STATE_OFFHOOK:    
		      Log.v("FENRIVIK", "Call State is OFFHOOK");
		      pause();
		      break;  
		    case TelephonyManager.CALL_STATE_IDLE:   
		      Log.v("FENRIVIK", "Phone is in Idle State");
		      // play only starts a player that exists and is not already playing, so an idle state
		      // with no preview loaded does nothing.
		      play();
		      break;  
		    }  
		  }
		}
	} 

  
  /**
   * The dialog cannot be cancelled, so its OK button, handled by FailureOkListener, is the only
   * way out.
   */
  private void showErrorDialog(CharSequence errorMessage) {
    new AlertDialog.Builder(MusicPicker.this)
      .setTitle(getResources().getText(R.string.alert_title_failure))
      .setMessage(errorMessage)
      .setPositiveButton(R.string.alert_ok_button, new FailureOkListener(MusicPicker.this))
      .setCancelable(false)
      .show();
  }
  
  /**
   * Opens the adapter cursor's current file in the editor with request code 1, passing the path
   * parsed as a URI.
   */
  private void openEditor() {
    Cursor c = listAdapter.getCursor();
    String name = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
    try {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(name));
        intent.putExtra("was_get_content_intent",
                        wasGetContentIntent);
        intent.setClassName(
            "com.fenrivik.mp3ringtone",
            "com.fenrivik.mp3ringtone.RingdroidEditActivity");
        startActivityForResult(intent, 1);
      } catch (Exception e) {
        Log.e("MusicPicker", "Couldn't start editor");
      }
  }
  
  /**
   * Reruns the asynchronous query with the current search text. Before the options menu exists,
   * searchView is null; the exception is caught and logged, and no query starts.
   */
  final void refreshQuery() {
	try
	{
	  queryMusic(false, searchView.getQuery().toString());
	}
	catch (NullPointerException npe)
	{
		npe.printStackTrace();
		Log.e("MusicPicker",npe.toString());
	}
	  
  } 
}

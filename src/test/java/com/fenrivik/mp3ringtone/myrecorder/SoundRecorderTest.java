/*
 * Runs one recording from start to finish. The picker's record menu starts SoundRecorder for a
 * result, the shadow MediaRecorder records and stops, and saving inserts a media row whose URI
 * comes back as the result. The picker then lists the recording with its length and info, and
 * handing it the result opens the editor on the file's path. The picker's started intent ties the
 * two activities together, since it builds the recorder and later carries the result back.
 */
package com.fenrivik.mp3ringtone.myrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;
import com.fenrivik.mp3ringtone.MusicPicker;
import com.fenrivik.mp3ringtone.PrefDefaults;
import com.fenrivik.mp3ringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SoundRecorderTest {

  @Test
  public void recordingIsStoredAndOpenedInTheEditor() throws Exception {
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    // No storage directory is set, so Robolectric's default external storage is used.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    MusicPicker picker = Robolectric.buildActivity(MusicPicker.class).setup().get();
    ShadowActivity shadowPicker = shadowOf(picker);
    shadowPicker.clickMenuItem(R.id.action_record);
    // Kept so that the recorder is built from it and the result can be delivered against it later.
    Intent intent = shadowPicker.getNextStartedActivityForResult().intent;
    SoundRecorder recorder = Robolectric.buildActivity(SoundRecorder.class, intent).setup().get();

    recorder.findViewById(R.id.recorder_start).performClick();
    // Under Robolectric this advances the fake clock by 3000 ms without a real wait, which is
    // where the "0:03" length comes from.
    SystemClock.sleep(3000);
    ShadowMediaRecorder mic = shadowOf(recorder.recorder);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
    assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
    String path = mic.getOutputPath();
    // Recordings go straight into PrefDefaults.musicFolder.
    assertEquals(PrefDefaults.musicFolder, new File(path).getParent());
    // Save stays disabled while recording and is enabled once stop has released the recorder.
    assertFalse(recorder.findViewById(R.id.recorder_save).isEnabled());
    recorder.findViewById(R.id.recorder_stop).performClick();
    // The 20000 bytes show as "0.02MB" in the info dialog.
    Files.write(new File(path).toPath(), new byte[20000]); // the shadow recorder writes no file
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
    assertTrue(recorder.findViewById(R.id.recorder_save).isEnabled());
    recorder.findViewById(R.id.recorder_save).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
    Intent result = shadowOf(recorder).getResultIntent();
    Cursor c = picker.getContentResolver().query(result.getData(), null, null, null, null);
    c.moveToFirst();
    // The returned URI must point at a row whose DATA is the recorded file.
    assertEquals(path, c.getString(c.getColumnIndexOrThrow(Media.DATA)));
    c.close();
    // Lets the picker refresh its list with the new row, which is the only one in the store.
    shadowOf(Looper.getMainLooper()).idle();
    View row = picker.getListView().getChildAt(0);
    assertEquals("0:03", ((TextView) row.findViewById(R.id.duration)).getText().toString());
    row.performLongClick();
    // Picks the info item by its position, index 4, in the context menu.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
    assertEquals(picker.getString(R.string.track_info, recorder.title, "amr", "0.02MB", "0:03", path),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // Delivering the result makes the picker start the editor for a result, with the recording's
    // path as its data.
    shadowPicker.receiveResult(intent, Activity.RESULT_OK, result);
    assertEquals(path, shadowPicker.getNextStartedActivityForResult().intent.getData().toString());
  }
}

package com.fenrivik.mp3ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a phone does, on the folder -Daudio.dir as mounted storage: the picker finds
 * the store empty, scans the folder into it and lists the tracks. Prints the list and saves the
 * screen to -Dscreen (default target/music-list.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("audio.dir")).toAbsolutePath());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    MusicPicker picker = Robolectric.buildActivity(MusicPicker.class).setup().get();
    // Delivers the scanner's broadcasts; the list requeries as the rows arrive.
    shadowOf(Looper.getMainLooper()).idle();
    ListAdapter adapter = picker.getListView().getAdapter();
    System.out.println(adapter.getCount() + " tracks in " + Environment.getExternalStorageDirectory());
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, picker.getListView());
      System.out.println(text(row, R.id.row_title) + " | " + text(row, R.id.row_artist) + " | " + text(row, R.id.duration));
    }
    View screen = picker.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File png = new File(System.getProperty("screen", "target/music-list.png")).getAbsoluteFile();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + png);
  }

  private static CharSequence text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText();
  }
}

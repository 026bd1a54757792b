package com.fenrivik.mp3ringtone;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest extends EditorTest {
  @Test
  public void shot() throws Exception {
    open(mp3);
    type(a.strStart, "1.00");
    type(a.strEnd, "3.00");
    a.mEndMarker.requestFocus();
    shadowOf(Looper.getMainLooper()).idle();
    View v = a.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/editor-shot.png"));
  }
}

package com.samsung.android.sdk.pen.settingui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h1000dp")
public class ShotTmpTest extends PenSettingsTest {
    @Test
    public void shot() throws Exception {
        text.setVisibility(View.GONE);
        pen.mAddPresetButton.performClick();
        text.mColorSelectView.setColorPickerMode();
        text.mColorPickerSetting.show();
        text.mColorPickerSetting.movePosition(100, 600);
        pen.mAdvancedSettingButton.performClick();
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/pen-shot.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}

/*
 * Builds the text, pen and remover setting panels into an activity from setUp, on a SpenCanvas,
 * then drives their controls with clicks, touch events and looper time. Each test checks the
 * setting info the canvas returns and the panels' own view state, through their package-visible
 * fields. The pen preset list is a static field shared by every pen panel, so setUp clears it
 * before each test. Long presses on the eraser buttons are timed with the main looper's fake
 * clock, and one collapse is awaited with real sleeps.
 */
package com.samsung.android.sdk.pen.settingui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.engine.SpenCanvas;
import com.samsung.android.sdk.pen.engine.SpenPen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PenSettingsTest {
    Activity activity;
    SpenCanvasInterface canvas;
    SpenSettingTextLayout2 text;
    SpenSettingPenLayout2 pen;
    SpenSettingRemoverLayout2 eraser;

    @Before
    public void setUp() {
        // Presets would otherwise carry over between tests; starting from null, the first add
        // creates the list with one entry.
        SpenSettingPenLayout2.mPresetInfoList = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The README example
        RelativeLayout canvasLayout = new RelativeLayout(activity); // holds your canvas view
        // The constructor's number is taken as the canvas width; the wide-canvas test uses 1920.
        SpenCanvasInterface canvas = new SpenCanvas(1080);          // your canvas
        LinearLayout panels = new LinearLayout(activity);
        panels.setOrientation(LinearLayout.VERTICAL);
        // The order of addView decides the child indices 0, 1 and 2 that are read back below.
        panels.addView(new SpenSettingTextLayout2(activity, canvasLayout, canvas));
        panels.addView(new SpenSettingPenLayout2(activity, canvas, Collections.singletonMap(
                "com.samsung.android.sdk.pen.pen.preload.InkPen", new SpenPen())));
        panels.addView(new SpenSettingRemoverLayout2(activity, canvas));
        canvasLayout.addView(panels);
        activity.setContentView(canvasLayout);
        // end of the example
        this.canvas = canvas;
        text = (SpenSettingTextLayout2) panels.getChildAt(0);
        pen = (SpenSettingPenLayout2) panels.getChildAt(1);
        eraser = (SpenSettingRemoverLayout2) panels.getChildAt(2);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x) {
        // Creates a down time of 0 and a y of 1; only the action and x vary between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 1, 0));
    }

    @Test
    public void exampleShowsThePanelsAndTheirControls() {
        for (View v : new View[] {text.mAlignRightBtn, text.mFontSizeButton, text.mFontTypeButton, text.mColorSelectView,
                text.mParaLineSpinner, text.mTextPreView, pen.mPenTypeView.get(0), pen.mAddPresetButton,
                pen.mAdvancedSettingButton, pen.mPenPreview, eraser.mPlusButton, eraser.mEraserSizeSeekBar}) {
            // Every listed control must be visible once setUp has laid out the panels.
            assertTrue(v.isShown());
        }
        assertTrue(pen.mPenTypeView.get(0).isSelected());
        // The line-spacing spinner offers 30 choices.
        assertEquals(30, text.mParaLineSpinner.getCount());
    }

    @Test
    public void textParagraphStyleAndFonts() {
        SpenSettingTextInfo info = canvas.getTextSettingInfo();
        text.mAlignRightBtn.performClick();
        // Right alignment stores 1 and center stores 2, and pressing center clears right's
        // selected state.
        assertEquals(1, info.align);
        assertTrue(text.mAlignRightBtn.isSelected());
        text.mAlignCenterBtn.performClick();
        assertEquals(2, info.align);
        assertFalse(text.mAlignRightBtn.isSelected());
        text.mIndentLeftBtn.performClick();
        text.mIndentLeftBtn.performClick();
        text.mIndentRightBtn.performClick();
        // Two presses on the left indent and one on the right leave lineIndent at 10.
        assertEquals(10, info.lineIndent);

        // The style tags are bit values: 1 and 4 together give 5, and pressing 1 again turns it
        // off, leaving 4.
        View[] styles = {text.findViewWithTag(1), text.findViewWithTag(2), text.findViewWithTag(4)};
        styles[0].performClick();
        styles[2].performClick();
        assertEquals(5, info.style);
        styles[0].performClick();
        assertEquals(4, info.style);

        text.mParaLineSpinner.setSelection(11);
        // The spinner's selection listener runs from the looper, so it needs idle; choice 11
        // stores a spacing of 22.
        idle();
        assertEquals(22, info.lineSpacing);

        text.mFontSizeButton.performClick();
        assertTrue(text.mFontSizeDropdown.window.isShowing());
        text.mFontSizeDropdown.onItemClick(null, null, 3, 3);
        assertEquals(33f, info.size, 0.01f);
        // Size item 3 stores 33 in the info, but the button shows "11".
        assertEquals("11", text.mFontSizeButton.getText().toString());
        text.mFontTypeButton.performClick();
        text.mFontNameDropdown.onItemClick(null, null, 2, 2);
        assertEquals("monospace", info.font);
        assertEquals("Monospace", text.mFontTypeButton.getText().toString());
    }

    @Test
    public void textPalettePagesAndPicker() {
        SpenColorPaletteView2 palette = text.mColorSelectView;
        LinearLayout row = (LinearLayout) palette.getChildAt(0);
        // The third swatch of the first row must set a colour other than opaque black and pass it
        // to the preview.
        row.getChildAt(2).performClick();
        int swatch = canvas.getTextSettingInfo().color;
        assertNotEquals(0xFF000000, swatch);
        assertEquals(swatch, text.mTextPreView.getPreviewTextColor());
        for (int table : new int[] {0, 1, 2}) {
            text.mPaletteRightButton.performClick();
            // Each press moves one table along, so after the first press the index is 0; at table
            // 2 the right button is disabled.
            assertEquals(table, palette.getCurrentTableIndex());
        }
        assertFalse(text.mPaletteRightButton.isEnabled());
        assertTrue(text.mPaletteLeftButton.isEnabled());
        text.mPaletteLeftButton.performClick();
        assertTrue(text.mPaletteRightButton.isEnabled());

        // The picker replaces these tool actions with 5 while it is open and puts back 2 and 3
        // when it closes.
        canvas.setToolTypeAction(2, 2);
        canvas.setToolTypeAction(1, 3);
        ((LinearLayout) palette.getChildAt(1)).getChildAt(6).performClick();
        idle();
        SpenColorPickerLayout picker = text.mColorPickerSetting;
        assertTrue(picker.isShown());
        assertEquals(5, canvas.getToolTypeAction(2));
        assertEquals(5, canvas.getToolTypeAction(1));
        touch(picker.mGradationView, MotionEvent.ACTION_DOWN, 0);
        // A touch at x 0 on the gradation picks opaque red.
        assertEquals(0xFFFF0000, canvas.getTextSettingInfo().color);
        picker.mCloseButton.performClick();
        assertFalse(picker.isShown());
        assertEquals(2, canvas.getToolTypeAction(2));
        assertEquals(3, canvas.getToolTypeAction(1));
        assertEquals(0xFFFF0000, text.mTextPreView.getPreviewTextColor());
    }

    @Test
    public void textPopupScrollAndHeight() throws InterruptedException {
        List<Boolean> popups = new ArrayList<>();
        text.setPopupListener(popups::add);
        text.mPopupMaxButton.performClick();
        text.mPopupMinButton.performClick();
        // The listener gets true for maximising the popup and false for minimising it.
        assertEquals(Arrays.asList(true, false), popups);

        text.setLayoutHeight(300);
        idle();
        text.mBodyLayout.scrollTo(0, 10);
        int bg = text.mPaletteBg.getLayoutParams().height;
        text.mBodyLayout.scrollTo(0, 40);
        // The palette background grows by the scroll distance: going from 10 to 40 adds 30.
        assertEquals(bg + 30, text.mPaletteBg.getLayoutParams().height);

        text.setViewMode(1);
        // View mode 1 collapses the body over time; the loop sleeps and idles for up to about 10 s
        // until mBodyLayoutHeight reaches 0.
        for (int i = 0; i < 1000 && text.mBodyLayoutHeight > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, text.mBodyLayout.getHeight());
    }

    @Test
    public void penPresetsAddSelectDelete() {
        List<String> events = new ArrayList<>();
        pen.setPresetListener(new SpenSettingPenLayout2.PresetListener() {
            public void onAdded(SpenSettingPenInfo info) { events.add("added"); }
            public void onSelected(int index) { events.add("selected " + index); }
            public void onDeleted(int index) { events.add("deleted " + index); }
        });
        pen.mAddPresetButton.performClick();
        assertEquals(1, SpenSettingPenLayout2.mPresetInfoList.size());
        pen.mAddPresetButton.performClick();
        // Adding a preset equal to an existing one shows a toast and leaves the list unchanged.
        assertEquals("Already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SpenSettingPenLayout2.mPresetInfoList.size());

        SpenSettingPenInfo marker = new SpenSettingPenInfo();
        marker.name = "com.samsung.android.sdk.pen.pen.preload.Marker";
        marker.size = 20;
        marker.color = 0x800000FF;
        pen.setInfo(marker);
        // A marker with a translucent colour shows the alpha seekbar.
        assertTrue(pen.mPenAlphaSeekbarView.isShown());
        pen.mAddPresetButton.performClick();
        // The new preset becomes the selected one, at index 1.
        assertEquals(1, pen.mPresetListAdapter.mCurrentSeleted);
        idle();
        assertNotEquals(((GradientDrawable) pen.mPresetGridView.getChildAt(0).getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) pen.mPresetGridView.getChildAt(1).getBackground().getCurrent()).getColor().getDefaultColor());

        // Tapping a preset copies its name, size and colour into the canvas's pen info and selects
        // the matching pen type, index 2.
        pen.mPresetListAdapter.getView(1, null, pen.mPresetGridView).performClick();
        SpenSettingPenInfo info = canvas.getPenSettingInfo();
        assertEquals(marker.name, info.name);
        assertEquals(20f, info.size, 0f);
        assertEquals(0x800000FF, info.color);
        assertTrue(pen.mPenTypeView.get(2).isSelected());
        assertFalse(pen.mPenTypeView.get(0).isSelected());

        // delete the selected preset, then the one before it: none is left selected
        for (int i : new int[] {1, 0}) {
            ((ViewGroup) pen.mPresetListAdapter.getView(i, null, pen.mPresetGridView)).getChildAt(1).performClick();
        }
        // Deleting the selected preset and then the one before it empties the list and leaves no
        // preset selected.
        assertTrue(SpenSettingPenLayout2.mPresetInfoList.isEmpty());
        assertEquals(-1, pen.mPresetListAdapter.mCurrentSeleted);
        // The listener sees each action in order; re-adding the existing preset raised no event.
        assertEquals(Arrays.asList("added", "added", "selected 1", "deleted 1", "deleted 0"), events);

        while (SpenSettingPenLayout2.mPresetInfoList.size() < 36) {
            SpenSettingPenLayout2.mPresetInfoList.add(new SpenPenPresetInfo());
        }
        pen.mAddPresetButton.performClick();
        // Thirty-six presets is the limit, and one more add is refused with a toast.
        assertEquals("You can add up to 36 presets.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void penAdvancedSettingAndScroll() {
        LinearLayout panels = (LinearLayout) pen.getParent();
        pen.mAdvancedSettingButton.performClick();
        // The advanced view is added as a fourth child of the panel container, and pressing the
        // button again removes it.
        CheckBox texture = (CheckBox) panels.getChildAt(3);
        texture.performClick();
        assertEquals("texture", canvas.getPenSettingInfo().advancedSetting);
        pen.mAdvancedSettingButton.performClick();
        assertEquals(3, panels.getChildCount());

        pen.mScrollView.getLayoutParams().height = 100;
        pen.mScrollView.requestLayout();
        idle();
        pen.mScrollView.scrollTo(0, 10);
        int bg = pen.mPaletteBg.getLayoutParams().height;
        pen.mScrollView.scrollTo(0, 40);
        // The scroll grows the pen palette background the same way as the text panel's.
        assertEquals(bg + 30, pen.mPaletteBg.getLayoutParams().height);

        // choosing a Marker preset hides InkPen's advanced view and scrolls to 0 with a full background
        SpenSettingPenInfo marker = new SpenSettingPenInfo();
        marker.name = "com.samsung.android.sdk.pen.pen.preload.Marker";
        pen.setInfo(marker);
        pen.mAddPresetButton.performClick();
        pen.setInfo(canvas.getPenSettingInfo());
        pen.mAdvancedSettingButton.performClick();
        pen.mPresetListAdapter.getView(0, null, pen.mPresetGridView).performClick();
        idle();
        assertEquals(3, panels.getChildCount());
        // Selecting the Marker preset removes InkPen's advanced view and resets the background
        // height to 163.
        assertEquals(163, pen.mPaletteBg.getLayoutParams().height);
    }

    @Test
    public void holdingPlusOrMinusChangesEraserSizeUntilLetGo() {
        touch(eraser.mPlusButton, MotionEvent.ACTION_DOWN, 1);
        // Holding plus for 100 ms of looper time must raise the size to at least 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float size = eraser.getInfo().size;
        assertTrue(size >= 5);
        touch(eraser.mPlusButton, MotionEvent.ACTION_UP, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After release, a further 100 ms changes nothing, and the seekbar shows the size
        // truncated to an int.
        assertEquals(size, eraser.mSettingInfo.size, 0f);
        assertEquals((int) size, eraser.mEraserSizeSeekBar.getProgress());

        touch(eraser.mMinusButton, MotionEvent.ACTION_DOWN, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        touch(eraser.mMinusButton, MotionEvent.ACTION_UP, 1);
        // Even a 40 ms hold on minus lowers the size.
        assertTrue(eraser.mSettingInfo.size < size);
    }

    @Test
    public void holdingMinusOnAWideCanvasStopsTheEraserSizeAtZero() {
        eraser = new SpenSettingRemoverLayout2(activity, new SpenCanvas(1920));
        for (View button : new View[] {eraser.mPlusButton, eraser.mMinusButton}) {
            touch(button, MotionEvent.ACTION_DOWN, 1);
            // On the 1920 canvas, 400 ms on plus followed by 400 ms on minus brings the size down
            // to 0 and no lower.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            touch(button, MotionEvent.ACTION_UP, 1);
        }
        assertEquals(0f, eraser.getInfo().size, 0f);
        assertEquals(0, eraser.mEraserSizeSeekBar.getProgress());
    }
}

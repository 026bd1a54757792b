/*
 * Builds the pen settings panel and keeps its widgets, the canvas and a process-wide preset list
 * in step. The constructor lays out a pen preview over a scrolling body of pen buttons, palette,
 * marker alpha bar, preset grid and add and advanced buttons, then calls setInfo with the canvas's
 * current pen settings. setInfo is where the panel is redrawn from a SpenSettingPenInfo; selecting
 * a preset writes it into both the canvas and mSettingInfo and then calls setInfo. Presets live in
 * the static mPresetInfoList, so every panel instance reads and edits the same list, and the
 * adapter's mCurrentSeleted and mPreviousSelectedPresetIndex are moved together on each add,
 * select and delete.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenPenInterface;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pen settings panel: the pen list, the palette, the presets (kept for every pen panel) and the
 * current pen's advanced setting. engines maps pen names of the pen list to their engines.
 */
public class SpenSettingPenLayout2 extends LinearLayout {
    /**
     * Receives preset changes made in this panel: onAdded gets the settings just saved, while
     * onSelected and onDeleted get the position in mPresetInfoList.
     */
    public interface PresetListener {
        void onAdded(SpenSettingPenInfo info);

        void onSelected(int index);

        void onDeleted(int index);
    }

    /**
     * Static, so the presets outlive any one panel and are shared by all instances in the process;
     * it is created lazily by the constructor or by the add button.
     */
    static ArrayList<SpenPenPresetInfo> mPresetInfoList;
    /**
     * Read by the text settings panel, which opens its own colour picker only while this flag is
     * false.
     */
    static boolean mColorPickerShow;
    final Context mContext;
    final SpenCanvasInterface mCanvasView;
    final SPenImageUtil mDrawableImg;
    final SPenStringUtil mStringUtil;
    final SpenPenPluginManager mPenPluginManager;
    /**
     * The manager's own list in button order, so an index into it also indexes mPenTypeView.
     */
    final ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    final ArrayList<View> mPenTypeView = new ArrayList<View>();
    final SpenPenPresetListAdapter mPresetListAdapter;
    /**
     * Handed to a pen engine's advanced-setting UI; each change it reports is stored in
     * mSettingInfo, the preview and the canvas.
     */
    final SpenPenInterface.ChangeListener mAdvancedSettingListener;
    SpenSettingPenInfo mSettingInfo;
    PresetListener mPresetListener;
    SpenPenPreview mPenPreview;
    SpenColorPaletteView2 mColorSelectView;
    RelativeLayout mColorSelectPickerLayout;
    View mPaletteBg;
    View mPenAlphaPreview;
    SeekBar mPenAlphaSeekbarView;
    GridView mPresetGridView;
    SpenScrollView mScrollView;
    Button mAddPresetButton;
    Button mAdvancedSettingButton;
    boolean isMagicPenEnable;
    /**
     * True while a pen engine's advanced setting is open; setInfo and the advanced button use it
     * to know whether one must be hidden.
     */
    boolean mAdvancedSettingShow;
    /**
     * Index of the current pen in mPenPluginInfoList, or -1 when its name is not in the list.
     */
    int mPenNameIndex;
    /**
     * Selected preset position, or -1 for none; add, select and delete keep it equal to the
     * adapter's mCurrentSeleted.
     */
    int mPreviousSelectedPresetIndex = -1;
    /**
     * Height the scroll listener measures the palette background against: the value for 428 while
     * the marker alpha bar shows, for 366 otherwise.
     */
    int mBodyLayoutHeight;
    int mScrollY;

    public SpenSettingPenLayout2(Context context, SpenCanvasInterface canvas, Map<String, ? extends SpenPenInterface> engines) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mContext = context;
        mCanvasView = canvas;
        mDrawableImg = new SPenImageUtil(context, "", 1.0f);
        mStringUtil = new SPenStringUtil(context);
        mPenPluginManager = new SpenPenPluginManager(engines);
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
        // Only the first panel creates the list; later panels reuse the presets already saved.
        if (mPresetInfoList == null) {
            mPresetInfoList = new ArrayList<SpenPenPresetInfo>();
        }
        mPresetListAdapter = new SpenPenPresetListAdapter(context, mPresetInfoList, mDrawableImg,
                new PresetItemListener(this));
        mPenPreview = new SpenPenPreview(context);
        addView(mPenPreview, LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(40));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        LinearLayout penTypes = new LinearLayout(context);
        for (SpenPenPluginInfo pen : mPenPluginInfoList) {
            ImageButton button = new ImageButton(context);
            // Each pen's button shows the same image the adapter uses for that pen's presets.
            button.setImageDrawable(mDrawableImg.getDrawableImg(mPresetListAdapter.getPresetImage(pen.getPenName())));
            button.setBackground(mDrawableImg.getDrawableImg("pen_button_bg"));
            // The beautify pen gets no visible button of its own; setInfo and preset selection
            // light the Chinese brush button for it instead.
            if (isShownUnderChineseBrush(this, pen.getPenName())) {
                button.setVisibility(GONE);
            }
            mPenTypeView.add(button);
            penTypes.addView(button);
        }
        body.addView(penTypes);
        mColorSelectPickerLayout = new RelativeLayout(context);
        mPaletteBg = new View(context);
        mPaletteBg.setBackgroundColor(Color.LTGRAY);
        mColorSelectPickerLayout.addView(mPaletteBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(163)));
        mColorSelectView = new SpenColorPaletteView2(context, mDrawableImg);
        mColorSelectPickerLayout.addView(mColorSelectView);
        body.addView(mColorSelectPickerLayout);
        mPenAlphaPreview = new View(context);
        mPenAlphaPreview.setVisibility(GONE);
        body.addView(mPenAlphaPreview, LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(20));
        // Shows a marker's alpha
        mPenAlphaSeekbarView = new SeekBar(context);
        // The range 0 to 255 matches Color.alpha; the bar is disabled, so it only displays the
        // alpha that setInfo gives it.
        mPenAlphaSeekbarView.setMax(255);
        mPenAlphaSeekbarView.setEnabled(false);
        body.addView(mPenAlphaSeekbarView);
        mPresetGridView = new GridView(context);
        // With the add button's cap of 36 presets, six columns give at most six rows.
        mPresetGridView.setNumColumns(6);
        mPresetGridView.setAdapter(mPresetListAdapter);
        body.addView(mPresetGridView, LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(140));
        LinearLayout buttons = new LinearLayout(context);
        mAddPresetButton = new Button(context);
        mAddPresetButton.setText("+");
        mAddPresetButton.setOnClickListener(new AddPresetButtonListener(this));
        buttons.addView(mAddPresetButton);
        mAdvancedSettingButton = new Button(context);
        mAdvancedSettingButton.setText("\u2699");
        mAdvancedSettingButton.setOnClickListener(new AdvancedSettingButtonListener(this));
        buttons.addView(mAdvancedSettingButton);
        body.addView(buttons);

        mScrollView = new SpenScrollView(context);
        mScrollView.setScrollChangedListener(new BodyScrollListener(this));
        mScrollView.addView(body);
        // Starts at the height for a pen without the alpha bar; setInfo raises it to the 428 value
        // when a marker is shown.
        mBodyLayoutHeight = mDrawableImg.getIntValueAppliedDensity(366);
        addView(mScrollView, LayoutParams.MATCH_PARENT, mBodyLayoutHeight);
        // The lambda reads mSettingInfo when it is called, so it writes into whichever info
        // setInfo stored last; with no canvas only the panel's own info and preview change.
        mAdvancedSettingListener = setting -> {
            mSettingInfo.advancedSetting = setting;
            mPenPreview.setStrokeAdvancedSetting(setting);
            mPenPreview.invalidate();
            if (mCanvasView != null) {
                SpenSettingPenInfo info = mCanvasView.getPenSettingInfo();
                info.advancedSetting = setting;
                mCanvasView.setPenSettingInfo(info);
            }
        };
        // Without a canvas the panel starts from a default SpenSettingPenInfo; this call has to
        // follow the building of every widget, since setInfo touches each of them.
        setInfo(canvas != null ? canvas.getPenSettingInfo() : new SpenSettingPenInfo());
        // Hides the grid while the shared list is still empty.
        presetDisplay();
    }

    /**
     * Whether the pen is shown under the Chinese brush entry rather than a button of its own.
     */
    static boolean isShownUnderChineseBrush(SpenSettingPenLayout2 layout, String penName) {
        return penName.equals("com.samsung.android.sdk.pen.pen.preload.Beautify");
    }

    public void setPresetListener(PresetListener listener) {
        mPresetListener = listener;
    }

    /**
     * Shows the panel for these settings: the pen's button, the preview, the colour's swatch, and
     * the alpha seek bar for a marker.
     */
    public void setInfo(SpenSettingPenInfo info) {
        mSettingInfo = info;
        // This compares against the old mPenNameIndex before it is overwritten, so the advanced
        // setting hidden is the previous pen's; its engine exists, since the advanced button only
        // opens a setting when the engine is non-null.
        if (mAdvancedSettingShow && mPenNameIndex != mPenPluginManager.getPenPluginIndexByPenName(info.name)) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().hideAdvancedSetting();
            mAdvancedSettingShow = false;
        }
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(info.name);
        // Example: for the beautify pen the Chinese brush button, index 3 of the pen list, is
        // selected rather than its own hidden button at index 4.
        int shown = isShownUnderChineseBrush(this, info.name)
                ? mPenPluginManager.getPenPluginIndexByPenName("com.samsung.android.sdk.pen.pen.preload.ChineseBrush")
                : mPenNameIndex;
        for (int i = 0; i < mPenTypeView.size(); i++) {
            mPenTypeView.get(i).setSelected(i == shown);
        }
        mPenPreview.setPenType(info.name);
        mPenPreview.setStrokeSize(info.size);
        mPenPreview.setStrokeColor(info.color);
        mPenPreview.setStrokeAdvancedSetting(info.advancedSetting);
        mPenPreview.invalidate();
        mPenAlphaPreview.setBackgroundColor(info.color);
        mColorSelectView.setSelectBoxPos(info.color);
        // The bar shows the colour's alpha byte; 0x80FF0000, for instance, gives 128.
        mPenAlphaSeekbarView.setProgress(Color.alpha(info.color));
        mPenAlphaSeekbarView.setVisibility(info.name.endsWith("Marker") ? VISIBLE : GONE);
        // Markers get the taller 428 value so that, in the scroll listener's sum, the bracketed
        // difference stays zero for the visible bar.
        mBodyLayoutHeight = mDrawableImg.getIntValueAppliedDensity(mPenAlphaSeekbarView.getVisibility() == VISIBLE ? 428 : 366);
    }

    /**
     * Shows the preset grid only while there are presets.
     */
    void presetDisplay() {
        mPresetGridView.setVisibility(mPresetInfoList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Scrolls the body back up to the pen buttons.
     */
    void playScrollAnimationChoosePen() {
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Click callbacks from the preset grid's adapter; each one acts on the shared mPresetInfoList
     * and on the layout it was built for.
     */
    static class PresetItemListener implements SpenPenPresetListAdapter.OnClickPresetItemListener {
        final SpenSettingPenLayout2 layout;

        PresetItemListener(SpenSettingPenLayout2 layout) {
            this.layout = layout;
        }

        /**
         * Clears every pen-type button, then reselects the one whose pen matches the preset. Pens for
         * which isShownUnderChineseBrush returns true select the Chinese brush button instead.
         */
        public void selectPresetItem(int currentSeleted) {

            // Clearing happens per index as the loop advances, and for beautify the Chinese brush
            // button at index 3 is lit while the match at index 4 is handled, after index 3 was
            // already cleared, so it stays lit.
            for (int penIndex = 0; penIndex < layout.mPenTypeView.size(); penIndex++) {

                if (layout.mPenTypeView.get(penIndex) != null) {

                    layout.mPenTypeView.get(penIndex).setSelected(false);
                    if (layout.mPenPluginInfoList.get(penIndex).getPenName().equals(
                            SpenSettingPenLayout2.mPresetInfoList.get(currentSeleted).getPenName())) {
                        // Some pens are shown under the Chinese brush entry
                        int selectedViewIndex = SpenSettingPenLayout2.isShownUnderChineseBrush(layout,
                                SpenSettingPenLayout2.mPresetInfoList.get(currentSeleted).getPenName())
                                ? layout.mPenPluginManager
                                        .getPenPluginIndexByPenName(
                                                "com.samsung.android.sdk.pen.pen.preload.ChineseBrush")
                                : penIndex;
                        // The adapter highlight and the remembered index are set together so that
                        // a later delete can shift both the same way.
                        layout.mPresetListAdapter.mCurrentSeleted = currentSeleted;
                        layout.mPreviousSelectedPresetIndex = currentSeleted;
                        layout.mPresetListAdapter.notifyDataSetChanged();
                        layout.presetDisplay();
                        // The magic pen shows the alpha preview strip; other pens hide it and make
                        // the palette visible again.
                        if (SpenSettingPenLayout2.mPresetInfoList.get(currentSeleted).getPenName()
                                .equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
                            layout.isMagicPenEnable = true;
                            layout.mPenAlphaPreview.setVisibility(View.VISIBLE);
                        } else {
                            layout.mPenAlphaPreview.setVisibility(View.GONE);
                            layout.isMagicPenEnable = false;
                            layout.mColorSelectPickerLayout.setVisibility(View.VISIBLE);
                        }
                        layout.mPenTypeView.get(selectedViewIndex).setSelected(true);
                    }
                }
            }

            // Preset values go into both the canvas's info and mSettingInfo, and then setInfo
            // redraws the buttons, preview, palette and alpha bar. With no canvas, or a null info
            // from it, neither is updated and only the highlight changes.
            if (layout.mCanvasView != null) {
                SpenSettingPenInfo info = layout.mCanvasView.getPenSettingInfo();
                if (info != null) {
                    layout.mSettingInfo.name = info.name = SpenSettingPenLayout2.mPresetInfoList
                            .get(currentSeleted).getPenName();
                    layout.mSettingInfo.size = info.size = SpenSettingPenLayout2.mPresetInfoList
                            .get(currentSeleted).getPenSize();
                    layout.mSettingInfo.color = info.color = SpenSettingPenLayout2.mPresetInfoList
                            .get(currentSeleted).getColor();
                    layout.mSettingInfo.advancedSetting = info.advancedSetting = SpenSettingPenLayout2.mPresetInfoList
                            .get(currentSeleted).getAdvancedSetting();
                    layout.mCanvasView.setPenSettingInfo(info);
                    layout.setInfo(layout.mSettingInfo);
                    layout.mPenPreview.setPenType(layout.mSettingInfo.name);
                    layout.mPenPreview.setStrokeSize(layout.mSettingInfo.size);
                    layout.mPenPreview.setStrokeColor(layout.mSettingInfo.color);
                    layout.mPenPreview
                            .setStrokeAdvancedSetting(layout.mSettingInfo.advancedSetting);
                    layout.mPenPreview.invalidate();
                }
            }

            if (layout.mPresetListener != null) {
                layout.mPresetListener.onSelected(currentSeleted);
            }
            // Ends scrolled to the top, so the newly lit pen button is in view.
            layout.playScrollAnimationChoosePen();
        }

        public void deletePresetItem(int position) {
            // On an empty list the whole delete does nothing, listener included.
            if (SpenSettingPenLayout2.mPresetInfoList.size() > 0) {
                if (SpenSettingPenLayout2.mPresetInfoList.get(position) != null) {
                    SpenSettingPenLayout2.mPresetInfoList.get(position).close();
                    SpenSettingPenLayout2.mPresetInfoList.remove(position);
                }
                // Keeps the selection on the same preset after the removal. Example: with 3
                // selected, deleting 1 moves it to 2, deleting 3 clears it to -1, and deleting 5
                // leaves it at 3.
                if (layout.mPreviousSelectedPresetIndex == position) {
                    layout.mPresetListAdapter.mCurrentSeleted = layout.mPreviousSelectedPresetIndex = -1;
                } else if (layout.mPreviousSelectedPresetIndex > position) {
                    layout.mPreviousSelectedPresetIndex -= 1;
                    layout.mPresetListAdapter.mCurrentSeleted = layout.mPreviousSelectedPresetIndex;
                } else {
                    layout.mPresetListAdapter.mCurrentSeleted = layout.mPreviousSelectedPresetIndex;
                }

                layout.mPresetListAdapter.notifyDataSetChanged();
                layout.presetDisplay();
                if (layout.mPresetListener != null) {
                    layout.mPresetListener.onDeleted(position);
                }
            }
        }

        public void setScrollPresetGridToIndex(int index) {
            layout.mPresetGridView.smoothScrollToPosition(index);
        }
    }

    static class AdvancedSettingButtonListener implements View.OnClickListener {
        final SpenSettingPenLayout2 layout;

        AdvancedSettingButtonListener(SpenSettingPenLayout2 layout) {
            this.layout = layout;
        }

        public void onClick(View v) {
            // Pens that had no engine in the constructor's map ignore the click.
            if (layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject() != null) {
                if (layout.mAdvancedSettingShow) {
                    layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject().hideAdvancedSetting();
                } else {
                    // The engine's UI gets the panel's parent as its container and
                    // mAdvancedSettingListener for the changes it makes.
                    layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject().showAdvancedSetting(layout.mContext, layout.mAdvancedSettingListener, (ViewGroup) layout.getParent());
                }
                // The flag flips after either call, so the next click does the opposite.
                layout.mAdvancedSettingShow = !layout.mAdvancedSettingShow;
            }
        }
    }

    static class AddPresetButtonListener implements View.OnClickListener {
        final SpenSettingPenLayout2 layout;

        AddPresetButtonListener(SpenSettingPenLayout2 layout) {
            this.layout = layout;
        }

        public void onClick(View v) {
            String text = null;
            String textWithArgument = null;
            SpenPenPresetInfo presetInfo;
            if (SpenSettingPenLayout2.mPresetInfoList == null) {
                SpenSettingPenLayout2.mPresetInfoList = new ArrayList<SpenPenPresetInfo>();
            }
            // At most 36 presets are kept; the same 36 is formatted into the limit message below.
            if (SpenSettingPenLayout2.mPresetInfoList.size() < 36) {
                // A preset equal to the current settings in name, size, colour and advanced
                // setting is not added again; sizes are compared as exact floats.
                for (SpenPenPresetInfo existingInfo : SpenSettingPenLayout2.mPresetInfoList) {
                    if (existingInfo.getPenName().equals(layout.mSettingInfo.name)
                            && existingInfo.getPenSize() == layout.mSettingInfo.size
                            && existingInfo.getColor() == layout.mSettingInfo.color
                            && existingInfo.getAdvancedSetting().equals(layout.mSettingInfo.advancedSetting)) {
                        text = layout.mStringUtil.getString("string_already_exists");
                        Toast.makeText(layout.mContext, text, Toast.LENGTH_SHORT).show();
                        return;

                    }
                }
                // The preset stores the four current values and the pen's preset image, with a
                // bitmap that is the value for 65 on each side.
                presetInfo = new SpenPenPresetInfo();
                presetInfo.setPenName(layout.mSettingInfo.name);
                presetInfo.setBitmapSize(layout.mDrawableImg.getIntValueAppliedDensity(65.0f)
                        , layout.mDrawableImg.getIntValueAppliedDensity(65.0f));
                presetInfo.setPenSize(layout.mSettingInfo.size);
                presetInfo.setColor(layout.mSettingInfo.color);
                presetInfo.setAdvancedSetting(layout.mSettingInfo.advancedSetting);
                presetInfo.setPresetImageName(layout.mPresetListAdapter
                        .getPresetImage(layout.mSettingInfo.name));

                SpenSettingPenLayout2.mPresetInfoList.add(presetInfo);
                // The new preset, at the end of the list, becomes the selected one, and the grid
                // scrolls to it below.
                layout.mPresetListAdapter.mCurrentSeleted = SpenSettingPenLayout2.mPresetInfoList.size() - 1;
                layout.mPreviousSelectedPresetIndex = SpenSettingPenLayout2.mPresetInfoList.size() - 1;
                layout.mPresetListAdapter.notifyDataSetChanged();
                layout.presetDisplay();
                if (layout.mPresetListener != null) {
                    // The listener gets mSettingInfo itself, the object the panel goes on editing.
                    layout.mPresetListener.onAdded(layout.mSettingInfo);
                }
                layout.mPresetGridView.smoothScrollToPosition(SpenSettingPenLayout2.mPresetInfoList.size() - 1);

            } else {
                textWithArgument = layout.mStringUtil.getString("string_reached_maximum_preset");
                // No message is shown when the string is missing.
                if (textWithArgument != null) {
                    text = String.format(textWithArgument, 36);
                    Toast.makeText(layout.mContext, text, Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    static class BodyScrollListener implements SpenScrollView.scrollChangedListener {
        final SpenSettingPenLayout2 layout;

        BodyScrollListener(SpenSettingPenLayout2 layout) {
            this.layout = layout;
        }

        /**
         * Stretches the palette background by the scroll offset so it keeps covering the palette
         * while the body scrolls. The bracketed term is zero while mBodyLayoutHeight equals the
         * full height; with the bar hidden and scrollY 30, for example, the height is the value
         * for 163 plus 30.
         */
        public void scrollChanged(int scrollY) {
            RelativeLayout.LayoutParams params;
            layout.mScrollY = scrollY;
            if (layout.mPenAlphaSeekbarView.getVisibility() == View.VISIBLE) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        layout.mDrawableImg.getIntValueAppliedDensity(163)
                                - (layout.mDrawableImg.getIntValueAppliedDensity(428) - layout.mBodyLayoutHeight) + layout.mScrollY);
            } else {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        layout.mDrawableImg.getIntValueAppliedDensity(163)
                                - (layout.mDrawableImg.getIntValueAppliedDensity(366) - layout.mBodyLayoutHeight) + layout.mScrollY);
            }
            params.setMargins(0, 0, layout.mDrawableImg.getIntValueAppliedDensity(-1.5f), 0);
            // A negative height is left unapplied, and the background keeps its last size.
            if (params.height >= 0) {
                layout.mPaletteBg.setLayoutParams(params);
            }
        }
    }
}

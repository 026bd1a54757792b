package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
    public interface PresetListener {
        void onAdded(SpenSettingPenInfo info);

        void onSelected(int index);

        void onDeleted(int index);
    }

    static ArrayList<SpenPenPresetInfo> mPresetInfoList;
    static boolean mColorPickerShow;
    final Context mContext;
    final SpenCanvasInterface mCanvasView;
    final SPenImageUtil mDrawableImg;
    final SPenStringUtil mStringUtil;
    final SpenPenPluginManager mPenPluginManager;
    final ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    final ArrayList<View> mPenTypeView = new ArrayList<View>();
    final SpenPenPresetListAdapter mPresetListAdapter;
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
    boolean mAdvancedSettingShow;
    int mPenNameIndex;
    int mPreviousSelectedPresetIndex = -1;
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
        if (mPresetInfoList == null) {
            mPresetInfoList = new ArrayList<SpenPenPresetInfo>();
        }
        mPresetListAdapter = new SpenPenPresetListAdapter(context, mPresetInfoList, mDrawableImg,
                new SpenSettingPenLayout2$2(this));
        mPenPreview = new SpenPenPreview(context);
        addView(mPenPreview, -1, mDrawableImg.getIntValueAppliedDensity(40));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        LinearLayout penTypes = new LinearLayout(context);
        for (SpenPenPluginInfo pen : mPenPluginInfoList) {
            ImageButton button = new ImageButton(context);
            button.setImageDrawable(mDrawableImg.setDrawableImg(mPresetListAdapter.getPresetImage(pen.getPenName())));
            button.setBackground(mDrawableImg.setDrawableImg("pen_button_bg"));
            if (access$1(this, pen.getPenName())) {
                button.setVisibility(GONE);
            }
            mPenTypeView.add(button);
            penTypes.addView(button);
        }
        body.addView(penTypes);
        mColorSelectPickerLayout = new RelativeLayout(context);
        mPaletteBg = new View(context);
        mPaletteBg.setBackgroundColor(Color.LTGRAY);
        mColorSelectPickerLayout.addView(mPaletteBg, new RelativeLayout.LayoutParams(-1, mDrawableImg.getIntValueAppliedDensity(163)));
        mColorSelectView = new SpenColorPaletteView2(context, mDrawableImg);
        mColorSelectPickerLayout.addView(mColorSelectView);
        body.addView(mColorSelectPickerLayout);
        mPenAlphaPreview = new View(context);
        mPenAlphaPreview.setVisibility(GONE);
        body.addView(mPenAlphaPreview, -1, mDrawableImg.getIntValueAppliedDensity(20));
        // Shows a marker's alpha
        mPenAlphaSeekbarView = new SeekBar(context);
        mPenAlphaSeekbarView.setMax(255);
        mPenAlphaSeekbarView.setEnabled(false);
        body.addView(mPenAlphaSeekbarView);
        mPresetGridView = new GridView(context);
        mPresetGridView.setNumColumns(6);
        mPresetGridView.setAdapter(mPresetListAdapter);
        body.addView(mPresetGridView, -1, mDrawableImg.getIntValueAppliedDensity(140));
        LinearLayout buttons = new LinearLayout(context);
        mAddPresetButton = new Button(context);
        mAddPresetButton.setText("+");
        mAddPresetButton.setOnClickListener(new SpenSettingPenLayout2$30(this));
        buttons.addView(mAddPresetButton);
        mAdvancedSettingButton = new Button(context);
        mAdvancedSettingButton.setText("\u2699");
        mAdvancedSettingButton.setOnClickListener(new SpenSettingPenLayout2$29(this));
        buttons.addView(mAdvancedSettingButton);
        body.addView(buttons);

        mScrollView = new SpenScrollView(context);
        mScrollView.setScrollChangedListener(new SpenSettingPenLayout2$50(this));
        mScrollView.addView(body);
        mBodyLayoutHeight = mDrawableImg.getIntValueAppliedDensity(366);
        addView(mScrollView, -1, mBodyLayoutHeight);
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
        setInfo(canvas != null ? canvas.getPenSettingInfo() : new SpenSettingPenInfo());
        presetDisplay();
    }

    /**
     * Whether the pen is shown under the Chinese brush entry rather than a button of its own.
     */
    static boolean access$1(SpenSettingPenLayout2 layout, String penName) {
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
        if (mAdvancedSettingShow && mPenNameIndex != mPenPluginManager.getPenPluginIndexByPenName(info.name)) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().hideAdvancedSetting();
            mAdvancedSettingShow = false;
        }
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(info.name);
        int shown = access$1(this, info.name)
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
        mPenAlphaSeekbarView.setProgress(Color.alpha(info.color));
        mPenAlphaSeekbarView.setVisibility(info.name.endsWith("Marker") ? VISIBLE : GONE);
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
}

package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * Handles taps and deletes on the preset grid, keeping the pen-type buttons, the preview and the
 * canvas pen in step with the chosen preset.
 */
class SpenSettingPenLayout2$2 implements SpenPenPresetListAdapter.OnClickPresetItemListener {
    final SpenSettingPenLayout2 layout;

    SpenSettingPenLayout2$2(SpenSettingPenLayout2 layout) {
        this.layout = layout;
    }

    /**
     * Clears every pen-type button, then reselects the one whose pen matches the preset. Pens for
     * which access$1 returns true select the Chinese brush button instead.
     */
    public void selectPresetItem(int currentSeleted) {

        for (int penIndex = 0; penIndex < layout.mPenTypeView.size(); penIndex++) {

            if (layout.mPenTypeView.get(penIndex) != null) {

                layout.mPenTypeView.get(penIndex).setSelected(false);
                // mPenPluginInfoList and mPenTypeView are read with the same index, so penIndex
                // must address the same pen in both lists.
                if (layout.mPenPluginInfoList.get(penIndex).getPenName().equals(
                        SpenSettingPenLayout2.mPresetInfoList.get(currentSeleted).getPenName())) {
                    // Some pens are shown under the Chinese brush entry
                    int selectedViewIndex = SpenSettingPenLayout2.access$1(layout,
                            SpenSettingPenLayout2.mPresetInfoList.get(currentSeleted).getPenName())
                            ? layout.mPenPluginManager
                                    .getPenPluginIndexByPenName(
                                            "com.samsung.android.sdk.pen.pen.preload.ChineseBrush")
                            : penIndex;
                    layout.mPresetListAdapter.mCurrentSeleted = currentSeleted;
                    layout.mPreviousSelectedPresetIndex = currentSeleted;
                    layout.mPresetListAdapter.notifyDataSetChanged();
                    layout.presetDisplay();
                    // Only the MagicPen preset shows the alpha preview. Every other pen hides it
                    // and shows the color picker.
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

        // Without a canvas view the preset is only marked as selected. The canvas pen and the
        // preview are left unchanged.
        if (layout.mCanvasView != null) {
            SpenSettingPenInfo info = layout.mCanvasView.getPenSettingInfo();
            if (info != null) {
                // Each field is written to both the canvas pen info and mSettingInfo so the two
                // hold equal values. The canvas is updated before setInfo refreshes the panel.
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
        layout.playScrollAnimationChoosePen();
    }

    /**
     * Nothing happens on an empty list. Otherwise the selection follows the removal: deleting the
     * selected item clears it to -1, and deleting an earlier item moves it down by one. For
     * example, with item 3 selected, deleting item 1 selects item 2.
     */
    public void deletePresetItem(int position) {
        if (SpenSettingPenLayout2.mPresetInfoList.size() > 0) {
            if (SpenSettingPenLayout2.mPresetInfoList.get(position) != null) {
                // close() runs while the list still holds the item, and only then is the item
                // removed.
                SpenSettingPenLayout2.mPresetInfoList.get(position).close();
                SpenSettingPenLayout2.mPresetInfoList.remove(position);
            }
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

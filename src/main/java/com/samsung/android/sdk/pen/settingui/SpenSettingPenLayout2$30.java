package com.samsung.android.sdk.pen.settingui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class SpenSettingPenLayout2$30 implements View.OnClickListener {
    final SpenSettingPenLayout2 layout;

    SpenSettingPenLayout2$30(SpenSettingPenLayout2 layout) {
        this.layout = layout;
    }

    /**
     * Saves the current pen settings as a new preset, up to 36 entries. A null list is created on
     * first use.
     */
    public void onClick(View v) {
        String text = null;
        String textWithArgument = null;
        SpenPenPresetInfo presetInfo;
        if (SpenSettingPenLayout2.mPresetInfoList == null) {
            SpenSettingPenLayout2.mPresetInfoList = new ArrayList<SpenPenPresetInfo>();
        }
        if (SpenSettingPenLayout2.mPresetInfoList.size() < 36) {
            // A preset with the same name, size, color and advanced setting counts as a duplicate.
            // The user is told, and nothing is added.
            for (SpenPenPresetInfo existingInfo : SpenSettingPenLayout2.mPresetInfoList) {
                if (existingInfo.getPenName().equals(layout.mSettingInfo.name)
                        && existingInfo.getPenSize() == layout.mSettingInfo.size
                        && existingInfo.getColor() == layout.mSettingInfo.color
                        && existingInfo.getAdvancedSetting().equals(layout.mSettingInfo.advancedSetting)) {
                    text = layout.mStringUtil.setString("string_already_exists");
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(layout.mContext, text, 0).show();
                    return;

                }
            }
            presetInfo = new SpenPenPresetInfo();
            presetInfo.setPenName(layout.mSettingInfo.name);
            // The thumbnail is 65 by 65, scaled by screen density.
            presetInfo.setBitmapSize(layout.mDrawableImg.getIntValueAppliedDensity(65.0f)
                    , layout.mDrawableImg.getIntValueAppliedDensity(65.0f));
            presetInfo.setPenSize(layout.mSettingInfo.size);
            presetInfo.setColor(layout.mSettingInfo.color);
            presetInfo.setAdvancedSetting(layout.mSettingInfo.advancedSetting);
            presetInfo.setPresetImageName(layout.mPresetListAdapter
                    .getPresetImage(layout.mSettingInfo.name));

            // The new preset is appended, so size() - 1 is both its index and the new selection.
            // The grid also scrolls to it.
            SpenSettingPenLayout2.mPresetInfoList.add(presetInfo);
            layout.mPresetListAdapter.mCurrentSeleted = SpenSettingPenLayout2.mPresetInfoList.size() - 1;
            layout.mPreviousSelectedPresetIndex = SpenSettingPenLayout2.mPresetInfoList.size() - 1;
            layout.mPresetListAdapter.notifyDataSetChanged();
            layout.presetDisplay();
            if (layout.mPresetListener != null) {
                layout.mPresetListener.onAdded(layout.mSettingInfo);
            }
            layout.mPresetGridView.smoothScrollToPosition(SpenSettingPenLayout2.mPresetInfoList.size() - 1);

        } else {
            textWithArgument = layout.mStringUtil.setString("string_reached_maximum_preset");
            if (textWithArgument != null) {
                // 36 fills the message and matches the limit checked above. If the string is
                // missing, no toast is shown.
                text = String.format(textWithArgument, 36);
                Toast.makeText(layout.mContext, text, 0).show();
            }
        }


    }
}

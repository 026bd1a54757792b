package com.samsung.android.sdk.pen.settingui;

import android.view.View;
import android.view.ViewGroup;

class SpenSettingPenLayout2$29 implements View.OnClickListener {
    final SpenSettingPenLayout2 layout;

    SpenSettingPenLayout2$29(SpenSettingPenLayout2 layout) {
        this.layout = layout;
    }

    /**
     * Toggles the current pen's advanced-setting panel. The flag flips only when the pen has a
     * plugin object, so it keeps matching what is shown.
     */
    public void onClick(View v) {
        if (layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject() != null) {
            if (layout.mAdvancedSettingShow) {
                layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject().hideAdvancedSetting();
            } else {
                layout.mPenPluginInfoList.get(layout.mPenNameIndex).getPenPluginObject().showAdvancedSetting(layout.mContext, layout.mAdvancedSettingListener, (ViewGroup) layout.getParent());
            }
            layout.mAdvancedSettingShow = !layout.mAdvancedSettingShow;
        }
    }
}

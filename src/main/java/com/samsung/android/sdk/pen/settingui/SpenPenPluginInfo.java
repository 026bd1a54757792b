package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenPenInterface;

/**
 * A pen of the pen list, with the engine the app handed in for it (or null).
 */
class SpenPenPluginInfo {
    private final String mPenName;
    private final SpenPenInterface mPenPluginObject;

    SpenPenPluginInfo(String penName, SpenPenInterface penPluginObject) {
        mPenName = penName;
        mPenPluginObject = penPluginObject;
    }

    String getPenName() {
        return mPenName;
    }

    SpenPenInterface getPenPluginObject() {
        return mPenPluginObject;
    }
}

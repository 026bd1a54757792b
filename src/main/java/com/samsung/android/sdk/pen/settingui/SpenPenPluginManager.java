package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenPenInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * The pen list: the preloaded pens, in the order of the pen panel's buttons.
 */
class SpenPenPluginManager {
    private static final String[] PENS = {"InkPen", "Pencil", "Marker", "ChineseBrush", "Beautify", "MagicPen"};
    private final ArrayList<SpenPenPluginInfo> mPenPluginInfoList = new ArrayList<SpenPenPluginInfo>();

    /**
     * engines maps a pen's name to its engine; a pen without one has no advanced setting.
     */
    SpenPenPluginManager(Map<String, ? extends SpenPenInterface> engines) {
        for (String pen : PENS) {
            String name = "com.samsung.android.sdk.pen.pen.preload." + pen;
            mPenPluginInfoList.add(new SpenPenPluginInfo(name, engines.get(name)));
        }
    }

    ArrayList<SpenPenPluginInfo> getPenPluginInfoList() {
        return mPenPluginInfoList;
    }

    int getPenPluginIndexByPenName(String name) {
        for (int i = 0; i < mPenPluginInfoList.size(); i++) {
            if (mPenPluginInfoList.get(i).getPenName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}

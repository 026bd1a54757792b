package com.samsung.android.sdk.pen.settingui;

interface SpenPenPresetListAdapter$OnClickPresetItemListener {
    void selectPresetItem(int position);

    void deletePresetItem(int position);

    void setScrollPresetGridToIndex(int index);
}

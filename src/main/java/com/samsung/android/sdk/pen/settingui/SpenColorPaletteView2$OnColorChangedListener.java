package com.samsung.android.sdk.pen.settingui;

interface SpenColorPaletteView2$OnColorChangedListener {
    void colorChanged(int color, int index);
}

package com.samsung.android.sdk.pen.settingui;

interface SpenColorGradationView2$onColorChangedListener {
    void onColorChanged(int r, int g, int b);
}

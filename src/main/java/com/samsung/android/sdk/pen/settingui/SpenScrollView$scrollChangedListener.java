package com.samsung.android.sdk.pen.settingui;

interface SpenScrollView$scrollChangedListener {
    void scrollChanged(int scrollY);
}

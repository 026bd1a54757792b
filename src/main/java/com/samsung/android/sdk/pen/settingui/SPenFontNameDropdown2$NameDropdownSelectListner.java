package com.samsung.android.sdk.pen.settingui;

interface SPenFontNameDropdown2$NameDropdownSelectListner {
    void onSelectItem(int position);
}

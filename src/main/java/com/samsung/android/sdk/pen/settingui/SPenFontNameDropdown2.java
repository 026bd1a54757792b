package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import java.util.ArrayList;

/**
 * Popup list of font names, working as the font size list does.
 */
class SPenFontNameDropdown2 extends SPenFontSizeDropdown {
    SPenFontNameDropdown2(View view, ArrayList itemList, int width, int height, float scale) {
        super(view, itemList, width, height, scale);
    }

    public void setOnItemSelectListner(NameDropdownSelectListner listener) {
        super.setOnItemSelectListner(listener::onSelectItem);
    }

    interface NameDropdownSelectListner {
        void onSelectItem(int position);
    }
}

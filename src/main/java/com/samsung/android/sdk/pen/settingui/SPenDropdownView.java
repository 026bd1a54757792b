package com.samsung.android.sdk.pen.settingui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window that drops down from an anchor view.
 */
class SPenDropdownView {
    protected final View anchor;
    protected final PopupWindow window;

    SPenDropdownView(View anchor) {
        this.anchor = anchor;
        window = new PopupWindow(anchor.getContext());
    }

    public void setContentView(View root) {
        window.setContentView(root);
    }

    public void setBackgroundDrawable(Drawable background) {
        window.setBackgroundDrawable(background);
    }

    /**
     * Readies the window to be shown: it takes focus, and a touch outside it closes it.
     */
    public void show() {
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void dismiss() {
        window.dismiss();
    }
}

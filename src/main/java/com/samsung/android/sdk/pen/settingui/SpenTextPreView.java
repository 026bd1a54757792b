/*
 * Sample text preview: a centred, single-line TextView showing a fixed string, with thin wrappers
 * that set its colour, size and typeface and read back its colour.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Sample text drawn in the panel's text colour, size and typeface.
 */
class SpenTextPreView extends TextView {
    SpenTextPreView(Context context) {
        super(context);
        setText("AaBbCc");
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    int getPreviewTextColor() {
        return getCurrentTextColor();
    }

    void setPreviewTextColor(int color) {
        setTextColor(color);
    }

    void setPreviewTextSize(float size) {
        // The size is taken in raw pixels, so no density or font-scale conversion is applied.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    void setPreviewTypeface(Typeface typeface) {
        setTypeface(typeface);
    }
}

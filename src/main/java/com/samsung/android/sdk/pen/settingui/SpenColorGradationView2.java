/*
 * Paints a horizontal rainbow with a gradient background. On each touch it maps the x position to
 * a hue at full saturation and value, and hands the red, green and blue parts to the listener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of hues from left to right. A touch picks the hue under the finger.
 */
class SpenColorGradationView2 extends View {
    /**
     * Red appears at both ends so the strip wraps back to hue 360.
     */
    static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};
    private onColorChangedListener mListener;

    SpenColorGradationView2(Context context) {
        super(context);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, HUES));
    }

    void setOnColorChangedListener(onColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to 0 through width-1, so the hue stays below 360. With a width of 200, an x
        // of 100 gives hue 180, which is cyan.
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        int color = Color.HSVToColor(new float[] {360f * x / getWidth(), 1f, 1f});
        mListener.onColorChanged(Color.red(color), Color.green(color), Color.blue(color));
        return true;
    }

    interface onColorChangedListener {
        void onColorChanged(int r, int g, int b);
    }
}

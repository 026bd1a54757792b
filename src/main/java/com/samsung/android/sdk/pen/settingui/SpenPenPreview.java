package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * A sample stroke in the pen's size and colour: square ends for a marker, dashed when the pen has
 * an advanced setting.
 */
class SpenPenPreview extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SpenPenPreview(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    void setPenType(String name) {
        mPaint.setStrokeCap(name.endsWith("Marker") ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
    }

    void setStrokeSize(float size) {
        mPaint.setStrokeWidth(size);
    }

    void setStrokeColor(int color) {
        mPaint.setColor(color);
    }

    void setStrokeAdvancedSetting(String setting) {
        mPaint.setPathEffect(setting.isEmpty() ? null : new DashPathEffect(new float[] {8, 4}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(getWidth() / 4f, getHeight() / 2f, getWidth() * 3 / 4f, getHeight() / 2f, mPaint);
    }
}

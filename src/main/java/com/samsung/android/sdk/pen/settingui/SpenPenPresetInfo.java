/*
 * A plain holder for one preset's pen name, size, colour, advanced setting and image name, each
 * set one at a time. Its thumbnail is drawn lazily. setBitmapSize must come before the first
 * getBitmap. That first call draws the bitmap and caches it, so later size or colour changes do
 * not show until close drops the cache and a new getBitmap redraws it.
 */
package com.samsung.android.sdk.pen.settingui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A saved pen setting, with its pen image name and a thumbnail: a dot of the pen's size and colour.
 */
class SpenPenPresetInfo {
    private String mPenName;
    private float mPenSize;
    private int mColor;
    private String mAdvancedSetting;
    private String mPresetImageName;
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmap;

    String getPenName() {
        return mPenName;
    }

    void setPenName(String name) {
        mPenName = name;
    }

    float getPenSize() {
        return mPenSize;
    }

    void setPenSize(float size) {
        mPenSize = size;
    }

    int getColor() {
        return mColor;
    }

    void setColor(int color) {
        mColor = color;
    }

    String getAdvancedSetting() {
        return mAdvancedSetting;
    }

    void setAdvancedSetting(String setting) {
        mAdvancedSetting = setting;
    }

    String getPresetImageName() {
        return mPresetImageName;
    }

    void setPresetImageName(String name) {
        mPresetImageName = name;
    }

    void setBitmapSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    Bitmap getBitmap() {
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mColor);
            // The dot's radius is the pen size, capped at half the width. At width 65, size 10
            // gives radius 10, and size 50 gives 32.5. The height is not used for the cap.
            new Canvas(mBitmap).drawCircle(mWidth / 2f, mHeight / 2f, Math.min(mPenSize, mWidth / 2f), paint);
        }
        return mBitmap;
    }

    /**
     * Frees the thumbnail.
     */
    void close() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}

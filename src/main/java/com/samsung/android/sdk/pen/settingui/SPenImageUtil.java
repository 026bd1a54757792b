package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Images by drawable resource name, and sizes scaled by screen density and the panel's scale.
 */
class SPenImageUtil {
    private final Context mContext;
    private final float mScale;

    SPenImageUtil(Context context, String imagePath, float scale) {
        mContext = context;
        mScale = scale;
    }

    public Drawable getDrawableImg(String name) {
        return mContext.getDrawable(mContext.getResources().getIdentifier(name, "drawable",
                mContext.getPackageName()));
    }

    public int getIntValueAppliedDensity(float value) {
        return Math.round(value * mScale * mContext.getResources().getDisplayMetrics().density);
    }
}

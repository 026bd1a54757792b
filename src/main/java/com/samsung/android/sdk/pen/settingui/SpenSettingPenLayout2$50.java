package com.samsung.android.sdk.pen.settingui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class SpenSettingPenLayout2$50 implements SpenScrollView.scrollChangedListener {
    final SpenSettingPenLayout2 layout;

    SpenSettingPenLayout2$50(SpenSettingPenLayout2 layout) {
        this.layout = layout;
    }

    /**
     * Resizes the palette background as the panel scrolls. Height = 163 - (428 or 366 - body
     * height) + scrollY, all density-scaled. The 428 applies while the alpha seekbar is visible.
     * At density 1, with body 300 and scroll 0, the 366 case gives 163 - 66 = 97.
     */
    public void scrollChanged(int scrollY) {
        RelativeLayout.LayoutParams params;
        layout.mScrollY = scrollY;
        if (layout.mPenAlphaSeekbarView.getVisibility() == View.VISIBLE) {
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    layout.mDrawableImg.getIntValueAppliedDensity(163)
                            - (layout.mDrawableImg.getIntValueAppliedDensity(428) - layout.mBodyLayoutHeight) + layout.mScrollY);
        } else {
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    layout.mDrawableImg.getIntValueAppliedDensity(163)
                            - (layout.mDrawableImg.getIntValueAppliedDensity(366) - layout.mBodyLayoutHeight) + layout.mScrollY);
        }
        params.setMargins(0, 0, layout.mDrawableImg.getIntValueAppliedDensity((float) -1.5), 0);
        // Negative heights are special LayoutParams values (MATCH_PARENT -1, WRAP_CONTENT -2), so
        // those results are never applied.
        if (params.height >= 0) {
            layout.mPaletteBg.setLayoutParams(params);
        }
    }
}

package com.samsung.android.sdk.pen.settingui;

import android.widget.RelativeLayout;

class SpenSettingTextLayout2$16 implements SpenScrollView.scrollChangedListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$16(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void scrollChanged(int scrollY) {
      layout.scroll(scrollY);
      layout.mScrollY = scrollY;
      // Height = d(163) - (d(330 + 17/scale) - bodyHeight) + scrollY. If the two d values are 163
      // and 347, with body 300 and scroll 0, the height is 116.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, layout.mDrawableImg.getIntValueAppliedDensity(163.0F) - (layout.mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / layout.mScale) - layout.mBodyLayoutHeight) + layout.mScrollY);
      // A negative result is skipped, leaving the previous height in place.
      if (params.height >= 0) {
         layout.mPaletteBg.setLayoutParams(params);
      }

   }
}

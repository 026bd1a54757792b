package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.util.SpenFont;

import java.util.ArrayList;

class SpenSettingTextLayout2$5 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$5(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void onClick(View v) {
      // Each click builds a new dropdown over the current font list.
      layout.mFontNameDropdown = new SPenFontNameDropdown2(v, (ArrayList)SpenFont.getFontList(), layout.mDrawableImg.getIntValueAppliedDensity(170.0F), layout.mDrawableImg.getIntValueAppliedDensity(180.0F), layout.mScale);
      layout.mFontNameDropdown.setOnItemSelectListner(new SpenSettingTextLayout2$5$1(this));
      // Opens with the current name marked.
      layout.mFontNameDropdown.show(0, 0, layout.mCurrentFontName);
   }
}

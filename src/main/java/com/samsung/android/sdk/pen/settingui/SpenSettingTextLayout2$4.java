package com.samsung.android.sdk.pen.settingui;

import android.view.View;

class SpenSettingTextLayout2$4 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$4(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Each click builds a new dropdown that replaces the previous reference.
    */
   public void onClick(View v) {
      // The arguments include the list and density-applied sizes 48 and 180.
      layout.mFontSizeDropdown = new SPenFontSizeDropdown(v, layout.mTextFontSizeList, layout.mDrawableImg.getIntValueAppliedDensity(48.0F), layout.mDrawableImg.getIntValueAppliedDensity(180.0F), layout.mScale);
      layout.mFontSizeDropdown.setOnItemSelectListner(new SpenSettingTextLayout2$4$1(this));
      // Opens with the current size string marked.
      layout.mFontSizeDropdown.show(0, 0, layout.mCurrentFontSize);
   }
}

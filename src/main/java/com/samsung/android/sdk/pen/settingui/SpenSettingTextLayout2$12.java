package com.samsung.android.sdk.pen.settingui;

import android.view.View;

class SpenSettingTextLayout2$12 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$12(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Moves to the next color table.
    */
   public void onClick(View v) {
      if (layout.mColorSelectView != null) {
         int curindex = layout.mColorSelectView.getCurrentTableIndex();
         // Index 3 is the table where the left button is disabled, so leaving it turns that button
         // back on.
         if (curindex == 3) {
            layout.mPaletteLeftButton.setAlpha(1.0F);
            layout.mPaletteLeftButton.setEnabled(true);
         }

         layout.mColorSelectView.setNextColorTable(curindex);
         layout.mColorSelectView.setSelectBoxPos(layout.mSettingInfo.color);
         // Reaching table 2 disables the right button at 20% alpha.
         if (layout.mColorSelectView.getCurrentTableIndex() == 2) {
            layout.mPaletteRightButton.setAlpha(0.2F);
            layout.mPaletteRightButton.setEnabled(false);
         }
      }

   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.View;

class SpenSettingTextLayout2$13 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$13(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Mirror of the next-table handler. Leaving table 2 turns the right button back on, and
    * reaching table 3 disables the left button.
    */
   public void onClick(View v) {
      if (layout.mColorSelectView != null) {
         int curindex = layout.mColorSelectView.getCurrentTableIndex();
         if (curindex == 2) {
            layout.mPaletteRightButton.setAlpha(1.0F);
            layout.mPaletteRightButton.setEnabled(true);
         }

         layout.mColorSelectView.setBackColorTable(curindex);
         layout.mColorSelectView.setSelectBoxPos(layout.mSettingInfo.color);
         if (layout.mColorSelectView.getCurrentTableIndex() == 3) {
            layout.mPaletteLeftButton.setAlpha(0.20F);
            layout.mPaletteLeftButton.setEnabled(false);
         }
      }

   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.View;

class SpenSettingTextLayout2$8 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$8(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Max sends onPopup(true) and min sends onPopup(false). Other views, or no listener, do
    * nothing.
    */
   public void onClick(View v) {
      if (v == layout.mPopupMaxButton) {
         if (layout.mPopupListener != null) {
            layout.mPopupListener.onPopup(true);
         }
      } else if (v == layout.mPopupMinButton && layout.mPopupListener != null) {
         layout.mPopupListener.onPopup(false);
      }

   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every hover event on the view it is attached to, so hovers stop here.
 */
class SpenSettingTextLayout2$1 implements View.OnHoverListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$1(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Returning true marks the hover as handled.
    */
   public boolean onHover(View v, MotionEvent event) {
      return true;
   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.MotionEvent;
import android.view.View;

class SpenSettingTextLayout2$15 implements View.OnTouchListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$15(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public boolean onTouch(View v, MotionEvent event) {
      // Stops ancestors of this layout from intercepting the gesture, and the touch is consumed.
      layout.requestDisallowInterceptTouchEvent(true);
      return true;
   }
}

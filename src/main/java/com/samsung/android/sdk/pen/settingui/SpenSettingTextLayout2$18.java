package com.samsung.android.sdk.pen.settingui;

/**
 * Posted so requestLayout runs later from the posting queue, not inside the current call.
 */
class SpenSettingTextLayout2$18 implements Runnable {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$18(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void run() {
      layout.requestLayout();
   }
}

package com.samsung.android.sdk.pen.settingui;

import java.util.TimerTask;

/**
 * The timer thread does not touch the layout. Each tick posts one height step to mHandler.
 */
class SpenSettingTextLayout2$17 extends TimerTask {
   final SpenSettingTextLayout2 layout;
   private final int fromFinal;
   private final int toFinal;
   SpenSettingTextLayout2$17(SpenSettingTextLayout2 layout, int fromFinal, int toFinal) {
      this.layout = layout;
      this.fromFinal = fromFinal;
      this.toFinal = toFinal;
   }

   public void run() {
      layout.mHandler.post(new SpenSettingTextLayout2$17$1(this, this.fromFinal, this.toFinal));
   }
}

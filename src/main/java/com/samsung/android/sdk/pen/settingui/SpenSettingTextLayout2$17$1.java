package com.samsung.android.sdk.pen.settingui;

class SpenSettingTextLayout2$17$1 implements Runnable {
   final SpenSettingTextLayout2$17 parent;
   private final int fromFinal;
   private final int toFinal;
   SpenSettingTextLayout2$17$1(SpenSettingTextLayout2$17 parent, int fromFinal, int toFinal) {
      this.parent = parent;
      this.fromFinal = fromFinal;
      this.toFinal = toFinal;
   }

   /**
    * mCount only grows, so after n ticks from mCount 0 the height is fromFinal ± 5n.
    */
   public void run() {
      parent.layout.mCount += 5;
      int height;
      if (this.fromFinal > this.toFinal) {
         height = this.fromFinal - parent.layout.mCount;
         parent.layout.setLayoutHeight(height);
         // Overshoot is clamped to toFinal before the timer is cancelled. For example, 100 → 112
         // steps 105, 110, 115 and then settles on 112.
         if (height <= this.toFinal) {
            parent.layout.setLayoutHeight(this.toFinal);
            if (parent.layout.mScrollTimer != null) {
               parent.layout.mScrollTimer.cancel();
            }
         }
      } else {
         height = this.fromFinal + parent.layout.mCount;
         parent.layout.setLayoutHeight(height);
         if (height >= this.toFinal) {
            parent.layout.setLayoutHeight(this.toFinal);
            if (parent.layout.mScrollTimer != null) {
               parent.layout.mScrollTimer.cancel();
            }
         }
      }

   }
}

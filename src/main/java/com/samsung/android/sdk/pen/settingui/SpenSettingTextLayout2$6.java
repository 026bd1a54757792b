package com.samsung.android.sdk.pen.settingui;

import android.view.View;

class SpenSettingTextLayout2$6 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$6(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Every style button shares this handler, and setTextStyle tells them apart by the view.
    */
   public void onClick(View v) {
      layout.setTextStyle(v);
   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$11 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$11(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void onClick(View v) {
      // The left button raises lineIndent by 10 and the right button lowers it by 10.
      if (v.equals(layout.mIndentLeftBtn)) {
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
            // Nothing clamps the value, so repeated presses keep shifting it by 10 in either
            // direction.
            info.lineIndent += 10;
            layout.mCanvasView.setTextSettingInfo(info);
         }
      } else if (v.equals(layout.mIndentRightBtn) && layout.mCanvasView != null) {
         SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
         info.lineIndent -= 10;
         layout.mCanvasView.setTextSettingInfo(info);
      }

   }
}

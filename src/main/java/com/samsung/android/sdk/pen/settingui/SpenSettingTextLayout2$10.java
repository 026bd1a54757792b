package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$10 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$10(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * The three align buttons act as a radio group: each branch selects one and clears the other
    * two. The codes are left 0, center 2, right 1.
    */
   public void onClick(View v) {
      if (v.equals(layout.mAlignLeftBtn)) {
         layout.mAlignLeftBtn.setSelected(true);
         layout.mAlignCenterBtn.setSelected(false);
         layout.mAlignRightBtn.setSelected(false);
         // Button state changes even with no canvas. The info is read, one field changed and
         // written back, so other text settings are kept.
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
            info.align = 0;
            layout.mCanvasView.setTextSettingInfo(info);
         }
      } else if (v.equals(layout.mAlignCenterBtn)) {
         layout.mAlignLeftBtn.setSelected(false);
         layout.mAlignCenterBtn.setSelected(true);
         layout.mAlignRightBtn.setSelected(false);
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
            info.align = 2;
            layout.mCanvasView.setTextSettingInfo(info);
         }
      } else if (v.equals(layout.mAlignRightBtn)) {
         layout.mAlignLeftBtn.setSelected(false);
         layout.mAlignCenterBtn.setSelected(false);
         layout.mAlignRightBtn.setSelected(true);
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
            info.align = 1;
            layout.mCanvasView.setTextSettingInfo(info);
         }
      }

   }
}

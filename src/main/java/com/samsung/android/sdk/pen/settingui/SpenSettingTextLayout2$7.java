package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$7 implements View.OnClickListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$7(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void onClick(View v) {
      if (layout.mColorPickerSetting.getColorPickerSettingVisible() == View.VISIBLE) {
         // A color of 0 hides the picker without restoring the saved tool actions or reapplying
         // the color.
         if (layout.mSettingInfo.color != 0) {
            if (layout.mCanvasView != null) {
               // Restores the actions saved when picker mode was entered.
               layout.mCanvasView.setToolTypeAction(2, layout.mPreCanvasPenAction);
               layout.mCanvasView.setToolTypeAction(1, layout.mPreCanvasFingerAction);
               SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
               info.color = layout.mSettingInfo.color;
               layout.mCanvasView.setTextSettingInfo(info);
            }

            layout.mTextPreView.setPreviewTextColor(layout.mSettingInfo.color);
            layout.mTextPreView.invalidate();
            layout.mColorSelectView.setColor(layout.mSettingInfo.color);
            layout.mColorSelectView.invalidate();
         }

         layout.mColorPickerSetting.hide();
      }

      // The flag is cleared even if the picker was not visible.
      SpenSettingTextLayout2.mColorPickerShow = false;
   }
}

package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$2 implements SpenColorGradationView2.onColorChangedListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$2(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   public void onColorChanged(int r, int g, int b) {
      // Nothing below runs while the layout is hidden.
      if (layout.getVisibility() == View.VISIBLE) {
         int newColor = android.graphics.Color.rgb(r, g, b);
         layout.mTextPreView.setPreviewTextColor(newColor);
         layout.mColorSelectView.setColor(newColor);
         layout.mTextPreView.invalidate();
         // mSettingInfo.color is updated only when a canvas is attached.
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo currentInfo = layout.mCanvasView.getTextSettingInfo();
            currentInfo.color = newColor;
            layout.mCanvasView.setTextSettingInfo(currentInfo);
            layout.mColorPickerSetting.setColorPickerColor(currentInfo.color);
            layout.mSettingInfo.color = newColor;
         }
      }

   }
}

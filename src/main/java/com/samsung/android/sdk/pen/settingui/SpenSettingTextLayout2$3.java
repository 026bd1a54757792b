package com.samsung.android.sdk.pen.settingui;

import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$3 implements SpenColorPaletteView2.OnColorChangedListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$3(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * Index 13 switches to color-picker mode instead of applying a color.
    */
   public void colorChanged(int newColor, int index) {
      if (layout.getVisibility() == View.VISIBLE) {
         if (index == 13) {
            layout.setViewMode(0);
            if (layout.mCanvasView != null) {
               // Tool-type actions 2 and 1 are saved before both are set to 5. The close handler
               // restores them from these fields.
               layout.mPreCanvasPenAction = layout.mCanvasView.getToolTypeAction(2);
               layout.mPreCanvasFingerAction = layout.mCanvasView.getToolTypeAction(1);
               layout.mCanvasView.setToolTypeAction(2, 5);
               layout.mCanvasView.setToolTypeAction(1, 5);
            }

            layout.mColorSelectView.setColorPickerMode();
            SpenSettingTextLayout2.mColorPickerShow = true;
            // The picker popup is shown only when the pen layout's picker is not already up.
            if (!SpenSettingPenLayout2.mColorPickerShow) {
               layout.mColorPickerSetting.show();
               // The first show places the picker at the canvas center, and later shows keep its
               // position.
               if (!SpenSettingTextLayout2.mFirstTimeColorPickerShow) {
                  layout.mColorPickerSetting.movePosition(layout.mCanvasLayout.getWidth() / 2, layout.mCanvasLayout.getHeight() / 2);
                  SpenSettingTextLayout2.mFirstTimeColorPickerShow = true;
               }
            }
         } else {
            layout.mTextPreView.setPreviewTextColor(newColor);
            layout.mTextPreView.invalidate();
            if (layout.mCanvasView != null) {
               SpenSettingTextInfo currentInfo = layout.mCanvasView.getTextSettingInfo();
               currentInfo.color = newColor;
               layout.mSettingInfo.color = newColor;
               layout.mCanvasView.setTextSettingInfo(currentInfo);
               layout.mColorPickerSetting.setColorPickerColor(currentInfo.color);
            }
         }
      }

   }
}

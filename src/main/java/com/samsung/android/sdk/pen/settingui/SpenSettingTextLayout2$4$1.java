package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$4$1 implements SPenFontSizeDropdown.SizeDropdownSelectListner {
   final SpenSettingTextLayout2$4 parent;

   SpenSettingTextLayout2$4$1(SpenSettingTextLayout2$4 parent) {
      this.parent = parent;
   }

   public void onSelectItem(int id) {
      float interval;
      float fontSize;
      // With no canvas, a width of 1028 is assumed.
      if (parent.layout.mCanvasView != null) {
         parent.layout.mCanvasWidth = parent.layout.mCanvasView.getCanvasWidth();
      } else {
         parent.layout.mCanvasWidth = 1028;
      }

      // Font sizes in the list are relative to a 360-wide canvas
      interval = (float) (parent.layout.mCanvasWidth / 360.0);
      // Each list entry must parse as an int, or a NumberFormatException is thrown.
      fontSize = (float) Integer.valueOf((String)parent.layout.mTextFontSizeList.get(id)).intValue() * interval;
      parent.layout.mSettingInfo.size = fontSize;
      parent.layout.mTextPreView.setPreviewTextSize(parent.layout.mSettingInfo.size);
      parent.layout.mCurrentFontSize = (String)parent.layout.mTextFontSizeList.get(id);
      parent.layout.mFontSizeButton.setText(this.parent.layout.mCurrentFontSize);
      parent.layout.mTextPreView.invalidate();
      if (parent.layout.mCanvasView != null) {
         SpenSettingTextInfo info = parent.layout.mCanvasView.getTextSettingInfo();
         info.size = parent.layout.mSettingInfo.size;
         parent.layout.mCanvasView.setTextSettingInfo(info);
      }

   }
}

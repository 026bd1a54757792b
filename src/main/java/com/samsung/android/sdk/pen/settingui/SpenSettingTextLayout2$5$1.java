package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.util.SpenFont;

class SpenSettingTextLayout2$5$1 implements SPenFontNameDropdown2.NameDropdownSelectListner {
   final SpenSettingTextLayout2$5 parent;

   SpenSettingTextLayout2$5$1(SpenSettingTextLayout2$5 parent) {
      this.parent = parent;
   }

   public void onSelectItem(int id) {
      parent.layout.mCurrentFontName = (String)SpenFont.getFontList().get(id);
      parent.layout.mTextPreView.setPreviewTypeface(SpenFont.getTypeFace(id));
      parent.layout.mTextPreView.invalidate();
      if (parent.layout.mCanvasView != null) {
         SpenSettingTextInfo info = parent.layout.mCanvasView.getTextSettingInfo();
         // The font is resolved by indexOf on the name, not by id. With duplicate names it takes
         // the first match.
         info.font = SpenFont.getFontName(SpenFont.getFontList().indexOf(parent.layout.mCurrentFontName));
         parent.layout.mCanvasView.setTextSettingInfo(info);
      }

      // The button text and typeface update even when no canvas is attached.
      parent.layout.mFontTypeButton.setText(parent.layout.mCurrentFontName);
      parent.layout.mFontTypeButton.setTypeface(SpenFont.getTypeFace(id));
   }
}

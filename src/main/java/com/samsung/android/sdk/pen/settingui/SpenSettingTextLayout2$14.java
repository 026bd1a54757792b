package com.samsung.android.sdk.pen.settingui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

class SpenSettingTextLayout2$14 implements AdapterView.OnItemSelectedListener {
   final SpenSettingTextLayout2 layout;

   SpenSettingTextLayout2$14(SpenSettingTextLayout2 layout) {
      this.layout = layout;
   }

   /**
    * The selected item view is repainted opaque black (-16777216 is 0xFF000000), with its size in
    * pixels (unit 0).
    */
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      ((TextView)parent.getChildAt(0)).setTextColor(-16777216);
      ((TextView)parent.getChildAt(0)).setTextSize(0, (float)layout.mDrawableImg.getIntValueAppliedDensity(15.0F));
      // The first callback is skipped without touching the canvas, since a spinner reports its
      // initial selection too.
      if (layout.mParaLineSpinner1stSelect) {
         layout.mParaLineSpinner1stSelect = false;
      } else {
         // Maps spinner position to line spacing, e.g. position 11 gives 22. There are 30 entries,
         // so a position above 29 throws.
         int[] value = new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 24, 26, 28, 30, 32, 36, 40, 43, 44, 48, 52, 56, 60, 64, 68, 72, 80, 88};
         if (layout.mCanvasView != null) {
            SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
            info.lineSpacingType = 0;
            info.lineSpacing = value[position];
            layout.mCanvasView.setTextSettingInfo(info);
         }
      }

   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}

package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.util.SpenFont;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * Text settings panel: font, size, style, colour and paragraph of the canvas's text. Its colour
 * picker floats over canvasLayout.
 */
public class SpenSettingTextLayout2 extends LinearLayout {
   public interface PopupListener {
      void onPopup(boolean open);
   }

   static boolean mColorPickerShow;
   static boolean mFirstTimeColorPickerShow;
   final SpenCanvasInterface mCanvasView;
   final ViewGroup mCanvasLayout;
   final float mScale = 1.0F;
   final SPenImageUtil mDrawableImg;
   final Handler mHandler = new Handler();
   SpenSettingTextInfo mSettingInfo = new SpenSettingTextInfo();
   PopupListener mPopupListener;
   SpenTextPreView mTextPreView;
   SpenColorPaletteView2 mColorSelectView;
   SpenColorPickerLayout mColorPickerSetting;
   SpenScrollView mBodyLayout;
   View mPaletteBg;
   Button mPopupMaxButton, mPopupMinButton, mFontSizeButton, mFontTypeButton, mPaletteLeftButton, mPaletteRightButton;
   Button mAlignLeftBtn, mAlignCenterBtn, mAlignRightBtn, mIndentLeftBtn, mIndentRightBtn;
   Spinner mParaLineSpinner;
   boolean mParaLineSpinner1stSelect = true;
   SPenFontSizeDropdown mFontSizeDropdown;
   SPenFontNameDropdown2 mFontNameDropdown;
   ArrayList<String> mTextFontSizeList = new ArrayList<String>(Arrays.asList(
         "8 9 10 11 12 14 16 18 20 24 28 32 36 40 48 56 64 72".split(" ")));
   String mCurrentFontSize = "20";
   String mCurrentFontName = SpenFont.getFontList().get(0);
   int mCanvasWidth;
   int mPreCanvasPenAction;
   int mPreCanvasFingerAction;
   int mBodyLayoutHeight;
   int mScrollY;
   int mCount;
   Timer mScrollTimer;

   public SpenSettingTextLayout2(Context context, ViewGroup canvasLayout, SpenCanvasInterface canvas) {
      super(context);
      setOrientation(VERTICAL);
      setBackgroundColor(Color.WHITE);
      mCanvasView = canvas;
      mCanvasLayout = canvasLayout;
      mDrawableImg = new SPenImageUtil(context, "", mScale);
      setOnHoverListener(new SpenSettingTextLayout2$1(this));
      setOnTouchListener(new SpenSettingTextLayout2$15(this));
      LinearLayout row = addRow(this);
      View.OnClickListener popup = new SpenSettingTextLayout2$8(this);
      mPopupMaxButton = addButton(row, "\u25a1", popup);
      mPopupMinButton = addButton(row, "_", popup);
      mTextPreView = new SpenTextPreView(context);
      addView(mTextPreView, -1, mDrawableImg.getIntValueAppliedDensity(50));

      LinearLayout body = new LinearLayout(context);
      body.setOrientation(VERTICAL);
      row = addRow(body);
      mFontTypeButton = addButton(row, mCurrentFontName, new SpenSettingTextLayout2$5(this));
      mFontSizeButton = addButton(row, mCurrentFontSize, new SpenSettingTextLayout2$4(this));
      row = addRow(body);
      View.OnClickListener style = new SpenSettingTextLayout2$6(this);
      addButton(row, "B", style).setTag(1);
      addButton(row, "I", style).setTag(2);
      addButton(row, "U", style).setTag(4);

      RelativeLayout palette = new RelativeLayout(context);
      mPaletteBg = new View(context);
      mPaletteBg.setBackgroundColor(Color.LTGRAY);
      palette.addView(mPaletteBg, new RelativeLayout.LayoutParams(-1, mDrawableImg.getIntValueAppliedDensity(163)));
      row = addRow(palette);
      // Table 3 is the first page
      mPaletteLeftButton = addButton(row, "<", new SpenSettingTextLayout2$13(this));
      mPaletteLeftButton.setAlpha(0.2F);
      mPaletteLeftButton.setEnabled(false);
      mColorSelectView = new SpenColorPaletteView2(context, mDrawableImg);
      mColorSelectView.setOnColorChangedListener(new SpenSettingTextLayout2$3(this));
      mColorSelectView.setSelectBoxPos(mSettingInfo.color);
      row.addView(mColorSelectView);
      mPaletteRightButton = addButton(row, ">", new SpenSettingTextLayout2$12(this));
      body.addView(palette);

      row = addRow(body);
      View.OnClickListener align = new SpenSettingTextLayout2$10(this);
      mAlignLeftBtn = addButton(row, "\u2190", align);
      mAlignCenterBtn = addButton(row, "\u2194", align);
      mAlignRightBtn = addButton(row, "\u2192", align);
      View.OnClickListener indent = new SpenSettingTextLayout2$11(this);
      mIndentLeftBtn = addButton(row, "\u21e4", indent);
      mIndentRightBtn = addButton(row, "\u21e5", indent);
      mParaLineSpinner = new Spinner(context);
      mParaLineSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
            "10 11 12 13 14 15 16 17 18 19 20 22 24 26 28 30 32 36 40 43 44 48 52 56 60 64 68 72 80 88".split(" ")));
      mParaLineSpinner.setOnItemSelectedListener(new SpenSettingTextLayout2$14(this));
      body.addView(mParaLineSpinner);

      mBodyLayout = new SpenScrollView(context);
      mBodyLayout.setScrollChangedListener(new SpenSettingTextLayout2$16(this));
      mBodyLayout.addView(body);
      mBodyLayoutHeight = mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / mScale);
      addView(mBodyLayout, -1, mBodyLayoutHeight);
      mColorPickerSetting = new SpenColorPickerLayout(context, canvasLayout, mDrawableImg,
            new SpenSettingTextLayout2$2(this), new SpenSettingTextLayout2$7(this));
   }

   private LinearLayout addRow(ViewGroup parent) {
      LinearLayout row = new LinearLayout(getContext());
      parent.addView(row);
      return row;
   }

   private Button addButton(LinearLayout row, String text, View.OnClickListener listener) {
      Button button = new Button(getContext());
      button.setText(text);
      button.setAllCaps(false);
      button.setBackground(mDrawableImg.setDrawableImg("pen_button_bg"));
      button.setOnClickListener(listener);
      row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      return button;
   }

   public void setPopupListener(PopupListener listener) {
      mPopupListener = listener;
   }

   /**
    * Mode 0 shows the whole panel, mode 1 folds it to its title and preview. The height moves
    * there 5 pixels per tick.
    */
   public void setViewMode(int mode) {
      if (mScrollTimer != null) {
         mScrollTimer.cancel();
      }
      mCount = 0;
      mScrollTimer = new Timer();
      mScrollTimer.schedule(new SpenSettingTextLayout2$17(this, mBodyLayoutHeight,
            mode == 0 ? mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / mScale) : 0), 0, 10);
   }

   void setLayoutHeight(int height) {
      mBodyLayoutHeight = height;
      mBodyLayout.getLayoutParams().height = height;
      mHandler.post(new SpenSettingTextLayout2$18(this));
   }

   /**
    * Keeps open drop-downs on their buttons as the body scrolls.
    */
   void scroll(int scrollY) {
      if (mFontSizeDropdown != null) {
         mFontSizeDropdown.updatePosition();
      }
      if (mFontNameDropdown != null) {
         mFontNameDropdown.updatePosition();
      }
   }

   /**
    * Toggles the style bit that the button's tag holds: 1 bold, 2 italic, 4 underline.
    */
   void setTextStyle(View v) {
      int style = (Integer) v.getTag();
      v.setSelected(!v.isSelected());
      if (mCanvasView != null) {
         SpenSettingTextInfo info = mCanvasView.getTextSettingInfo();
         info.style = v.isSelected() ? info.style | style : info.style & ~style;
         mCanvasView.setTextSettingInfo(info);
      }
   }
}

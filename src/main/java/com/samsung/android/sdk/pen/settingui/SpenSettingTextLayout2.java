/*
 * Builds the text settings panel and sends each change to the canvas by reading its
 * SpenSettingTextInfo, changing one field and setting the info back. The constructor lays out
 * popup buttons, a preview, and a scrolling body of font name and size buttons, style toggles, a
 * paged colour palette, alignment and indent buttons and a line-spacing spinner, each wired to one
 * nested listener. Palette slot 13 opens a colour picker floating over canvasLayout, after the
 * canvas's stylus and finger actions are saved; the picker's close handler puts them back. Static
 * flags are shared with other panels, and setViewMode folds or unfolds the body through a Timer
 * whose ticks run on the panel's Handler.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.util.SpenFont;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Text settings panel: font, size, style, colour and paragraph of the canvas's text. Its colour
 * picker floats over canvasLayout.
 */
public class SpenSettingTextLayout2 extends LinearLayout {
   /**
    * Tells the host which popup button was pressed: true for the maximise button, false for the
    * minimise one.
    */
   public interface PopupListener {
      void onPopup(boolean open);
   }

   /**
    * True from the opening of the colour picker until its close handler runs; static, so shared by
    * every text panel.
    */
   static boolean mColorPickerShow;
   /**
    * Set once the picker has been centred over canvasLayout; later openings skip the centring and
    * do not move it.
    */
   static boolean mFirstTimeColorPickerShow;
   final SpenCanvasInterface mCanvasView;
   final ViewGroup mCanvasLayout;
   /**
    * Fixed at 1, so every 17 / mScale term below is 17 and the full body height is the value for
    * 347.
    */
   final float mScale = 1.0F;
   final SPenImageUtil mDrawableImg;
   /**
    * Created on the constructing thread; timer ticks and layout requests are posted to it so that
    * they run there.
    */
   final Handler mHandler = new Handler();
   /**
    * The panel's own record of colour and size; it starts as a default info and is updated by the
    * listeners, not read back from the canvas.
    */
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
   /**
    * Skips the spinner's first selection callback, which Android delivers when the spinner is
    * first laid out rather than when the user picks a value.
    */
   boolean mParaLineSpinner1stSelect = true;
   SPenFontSizeDropdown mFontSizeDropdown;
   SPenFontNameDropdown2 mFontNameDropdown;
   /**
    * Font sizes as strings, in the order the size drop-down lists them; a picked position indexes
    * this list.
    */
   ArrayList<String> mTextFontSizeList = new ArrayList<String>(Arrays.asList(
         "8 9 10 11 12 14 16 18 20 24 28 32 36 40 48 56 64 72".split(" ")));
   String mCurrentFontSize = "20";
   String mCurrentFontName = SpenFont.getFontList().get(0);
   /**
    * Width used to scale font sizes; it is read from the canvas again each time a size is picked.
    */
   int mCanvasWidth;
   /**
    * Stylus and finger actions kept while the colour picker is open, so that its close handler can
    * restore them.
    */
   int mPreCanvasPenAction;
   int mPreCanvasFingerAction;
   int mBodyLayoutHeight;
   int mScrollY;
   /**
    * Pixels the height animation has moved so far; setViewMode resets it and each step adds 5.
    */
   int mCount;
   /**
    * The running animation timer; each setViewMode cancels it and replaces it.
    */
   Timer mScrollTimer;

   public SpenSettingTextLayout2(Context context, ViewGroup canvasLayout, SpenCanvasInterface canvas) {
      super(context);
      setOrientation(VERTICAL);
      setBackgroundColor(Color.WHITE);
      mCanvasView = canvas;
      mCanvasLayout = canvasLayout;
      mDrawableImg = new SPenImageUtil(context, "", mScale);
      // Hover and touch events over the panel are consumed here, so they stop at the panel.
      setOnHoverListener(new SwallowHoverListener(this));
      setOnTouchListener(new DisallowInterceptTouchListener(this));
      LinearLayout row = addRow(this);
      View.OnClickListener popup = new PopupButtonListener(this);
      mPopupMaxButton = addButton(row, "\u25a1", popup);
      mPopupMinButton = addButton(row, "_", popup);
      mTextPreView = new SpenTextPreView(context);
      addView(mTextPreView, LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(50));

      LinearLayout body = new LinearLayout(context);
      body.setOrientation(VERTICAL);
      row = addRow(body);
      mFontTypeButton = addButton(row, mCurrentFontName, new FontNameButtonListener(this));
      mFontSizeButton = addButton(row, mCurrentFontSize, new FontSizeButtonListener(this));
      row = addRow(body);
      View.OnClickListener style = new StyleButtonListener(this);
      // Tags are the style bits that setTextStyle toggles.
      addButton(row, "B", style).setTag(1);
      addButton(row, "I", style).setTag(2);
      addButton(row, "U", style).setTag(4);

      RelativeLayout palette = new RelativeLayout(context);
      mPaletteBg = new View(context);
      mPaletteBg.setBackgroundColor(Color.LTGRAY);
      palette.addView(mPaletteBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDrawableImg.getIntValueAppliedDensity(163)));
      row = addRow(palette);
      // Table 3 is the first page
      mPaletteLeftButton = addButton(row, "<", new PaletteBackListener(this));
      // The back button starts dimmed and disabled because the palette opens on its first table.
      mPaletteLeftButton.setAlpha(0.2F);
      mPaletteLeftButton.setEnabled(false);
      mColorSelectView = new SpenColorPaletteView2(context, mDrawableImg);
      mColorSelectView.setOnColorChangedListener(new PaletteColorListener(this));
      mColorSelectView.setSelectBoxPos(mSettingInfo.color);
      row.addView(mColorSelectView);
      mPaletteRightButton = addButton(row, ">", new PaletteNextListener(this));
      body.addView(palette);

      row = addRow(body);
      View.OnClickListener align = new AlignButtonListener(this);
      mAlignLeftBtn = addButton(row, "\u2190", align);
      mAlignCenterBtn = addButton(row, "\u2194", align);
      mAlignRightBtn = addButton(row, "\u2192", align);
      View.OnClickListener indent = new IndentButtonListener(this);
      mIndentLeftBtn = addButton(row, "\u21e4", indent);
      mIndentRightBtn = addButton(row, "\u21e5", indent);
      mParaLineSpinner = new Spinner(context);
      mParaLineSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
            "10 11 12 13 14 15 16 17 18 19 20 22 24 26 28 30 32 36 40 43 44 48 52 56 60 64 68 72 80 88".split(" ")));
      mParaLineSpinner.setOnItemSelectedListener(new LineSpacingSelectListener(this));
      body.addView(mParaLineSpinner);

      mBodyLayout = new SpenScrollView(context);
      mBodyLayout.setScrollChangedListener(new BodyScrollListener(this));
      mBodyLayout.addView(body);
      // Full body height, the value for 347; setViewMode and the scroll listener compute the same
      // number.
      mBodyLayoutHeight = mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / mScale);
      addView(mBodyLayout, LayoutParams.MATCH_PARENT, mBodyLayoutHeight);
      // The picker floats over canvasLayout; its colour changes and its close button go to the two
      // listeners.
      mColorPickerSetting = new SpenColorPickerLayout(context, canvasLayout, mDrawableImg,
            new PickerColorListener(this), new PickerCloseListener(this));
   }

   private LinearLayout addRow(ViewGroup parent) {
      LinearLayout row = new LinearLayout(getContext());
      parent.addView(row);
      return row;
   }

   /**
    * Buttons split a row evenly by width 0 and weight 1.
    */
   private Button addButton(LinearLayout row, String text, View.OnClickListener listener) {
      Button button = new Button(getContext());
      button.setText(text);
      button.setAllCaps(false);
      button.setBackground(mDrawableImg.getDrawableImg("pen_button_bg"));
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
      // Cancelling first keeps an earlier animation from stepping the shared mCount alongside the
      // new one.
      if (mScrollTimer != null) {
         mScrollTimer.cancel();
      }
      mCount = 0;
      mScrollTimer = new Timer();
      // Animates from the current height toward the full height for mode 0, or toward 0 for any
      // other mode, one step every 10 ms starting at once.
      mScrollTimer.schedule(new HeightAnimationTask(this, mBodyLayoutHeight,
            mode == 0 ? mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / mScale) : 0), 0, 10);
   }

   /**
    * Called from each animation step on the Handler's thread; the layout request is posted rather
    * than made inline.
    */
   void setLayoutHeight(int height) {
      mBodyLayoutHeight = height;
      mBodyLayout.getLayoutParams().height = height;
      mHandler.post(new RequestLayoutRunnable(this));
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
      // Example: with style 5 (bold and underline), selecting italic ORs in 2 to give 7, and
      // deselecting underline clears 4 to give 3; the button's selected state flips even with no
      // canvas.
      int style = (Integer) v.getTag();
      v.setSelected(!v.isSelected());
      if (mCanvasView != null) {
         SpenSettingTextInfo info = mCanvasView.getTextSettingInfo();
         info.style = v.isSelected() ? info.style | style : info.style & ~style;
         mCanvasView.setTextSettingInfo(info);
      }
   }

   static class SwallowHoverListener implements View.OnHoverListener {
      final SpenSettingTextLayout2 layout;

      SwallowHoverListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public boolean onHover(View v, MotionEvent event) {
         // Returning true marks every hover as handled.
         return true;
      }
   }

   /**
    * Colour from the floating picker, applied only while the panel is visible; Color.rgb makes it
    * fully opaque.
    */
   static class PickerColorListener implements SpenColorGradationView2.onColorChangedListener {
      final SpenSettingTextLayout2 layout;

      PickerColorListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void onColorChanged(int r, int g, int b) {
         if (layout.getVisibility() == View.VISIBLE) {
            int newColor = Color.rgb(r, g, b);
            layout.mTextPreView.setPreviewTextColor(newColor);
            layout.mColorSelectView.setColor(newColor);
            layout.mTextPreView.invalidate();
            if (layout.mCanvasView != null) {
               SpenSettingTextInfo currentInfo = layout.mCanvasView.getTextSettingInfo();
               currentInfo.color = newColor;
               layout.mCanvasView.setTextSettingInfo(currentInfo);
               layout.mColorPickerSetting.setColorPickerColor(currentInfo.color);
               // mSettingInfo keeps the colour only when there is a canvas; the close handler
               // re-applies the colour from there.
               layout.mSettingInfo.color = newColor;
            }
         }

      }
   }

   static class PaletteColorListener implements SpenColorPaletteView2.OnColorChangedListener {
      final SpenSettingTextLayout2 layout;

      PaletteColorListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void colorChanged(int newColor, int index) {
         if (layout.getVisibility() == View.VISIBLE) {
            // Slot 13 is the picker entry: it unfolds the body and opens the floating picker
            // instead of applying newColor.
            if (index == 13) {
               layout.setViewMode(0);
               if (layout.mCanvasView != null) {
                  // The pen and finger actions are saved before both are set to 5. The close handler
                  // restores them from these fields.
                  layout.mPreCanvasPenAction = layout.mCanvasView.getToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS);
                  layout.mPreCanvasFingerAction = layout.mCanvasView.getToolTypeAction(MotionEvent.TOOL_TYPE_FINGER);
                  layout.mCanvasView.setToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS, 5);
                  layout.mCanvasView.setToolTypeAction(MotionEvent.TOOL_TYPE_FINGER, 5);
               }

               layout.mColorSelectView.setColorPickerMode();
               SpenSettingTextLayout2.mColorPickerShow = true;
               // The picker is not shown while the pen panel's static flag is set, though this
               // panel's flag is still raised.
               if (!SpenSettingPenLayout2.mColorPickerShow) {
                  layout.mColorPickerSetting.show();
                  if (!SpenSettingTextLayout2.mFirstTimeColorPickerShow) {
                     layout.mColorPickerSetting.movePosition(layout.mCanvasLayout.getWidth() / 2, layout.mCanvasLayout.getHeight() / 2);
                     SpenSettingTextLayout2.mFirstTimeColorPickerShow = true;
                  }
               }
            } else {
               // Any other slot applies its colour straight to the preview and, with a canvas, to
               // the canvas and mSettingInfo.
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

   static class FontSizeButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      FontSizeButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void onClick(View v) {
         // A fresh drop-down is built on each click, with the values for 48 and 180, and kept in
         // the field so that scroll can keep it on its button.
         layout.mFontSizeDropdown = new SPenFontSizeDropdown(v, layout.mTextFontSizeList, layout.mDrawableImg.getIntValueAppliedDensity(48.0F), layout.mDrawableImg.getIntValueAppliedDensity(180.0F), layout.mScale);
         layout.mFontSizeDropdown.setOnItemSelectListner(new FontSizeSelectListener(this));
         layout.mFontSizeDropdown.show(0, 0, layout.mCurrentFontSize);
      }

      static class FontSizeSelectListener implements SPenFontSizeDropdown.SizeDropdownSelectListner {
         final FontSizeButtonListener parent;

         FontSizeSelectListener(FontSizeButtonListener parent) {
            this.parent = parent;
         }

         /**
          * Example: on a canvas 720 wide the interval is 2.0, so the entry "14" gives a size of
          * 28; with no canvas the width 1028 is used, and "20" becomes about 57.1.
          */
         public void onSelectItem(int id) {
            float interval;
            float fontSize;
            if (parent.layout.mCanvasView != null) {
               parent.layout.mCanvasWidth = parent.layout.mCanvasView.getCanvasWidth();
            } else {
               parent.layout.mCanvasWidth = 1028;
            }

            // Font sizes in the list are relative to a 360-wide canvas
            interval = (float) (parent.layout.mCanvasWidth / 360.0);
            fontSize = Integer.parseInt(parent.layout.mTextFontSizeList.get(id)) * interval;
            parent.layout.mSettingInfo.size = fontSize;
            parent.layout.mTextPreView.setPreviewTextSize(parent.layout.mSettingInfo.size);
            parent.layout.mCurrentFontSize = parent.layout.mTextFontSizeList.get(id);
            // The button shows the unscaled list value, while mSettingInfo.size holds the scaled
            // one.
            parent.layout.mFontSizeButton.setText(this.parent.layout.mCurrentFontSize);
            parent.layout.mTextPreView.invalidate();
            if (parent.layout.mCanvasView != null) {
               SpenSettingTextInfo info = parent.layout.mCanvasView.getTextSettingInfo();
               info.size = parent.layout.mSettingInfo.size;
               parent.layout.mCanvasView.setTextSettingInfo(info);
            }

         }
      }
   }

   static class FontNameButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      FontNameButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void onClick(View v) {
         layout.mFontNameDropdown = new SPenFontNameDropdown2(v, SpenFont.getFontList(), layout.mDrawableImg.getIntValueAppliedDensity(170.0F), layout.mDrawableImg.getIntValueAppliedDensity(180.0F), layout.mScale);
         layout.mFontNameDropdown.setOnItemSelectListner(new FontNameSelectListener(this));
         layout.mFontNameDropdown.show(0, 0, layout.mCurrentFontName);
      }

      static class FontNameSelectListener implements SPenFontNameDropdown2.NameDropdownSelectListner {
         final FontNameButtonListener parent;

         FontNameSelectListener(FontNameButtonListener parent) {
            this.parent = parent;
         }

         public void onSelectItem(int id) {
            // Name, typeface and button all use the same list position id; the canvas gets the
            // font name found by looking up that name's index in the list.
            parent.layout.mCurrentFontName = SpenFont.getFontList().get(id);
            parent.layout.mTextPreView.setPreviewTypeface(SpenFont.getTypeFace(id));
            parent.layout.mTextPreView.invalidate();
            if (parent.layout.mCanvasView != null) {
               SpenSettingTextInfo info = parent.layout.mCanvasView.getTextSettingInfo();
               info.font = SpenFont.getFontName(SpenFont.getFontList().indexOf(parent.layout.mCurrentFontName));
               parent.layout.mCanvasView.setTextSettingInfo(info);
            }

            parent.layout.mFontTypeButton.setText(parent.layout.mCurrentFontName);
            parent.layout.mFontTypeButton.setTypeface(SpenFont.getTypeFace(id));
         }
      }
   }

   static class StyleButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      StyleButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void onClick(View v) {
         layout.setTextStyle(v);
      }
   }

   static class PickerCloseListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      PickerCloseListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Acts only while the picker is visible, and mColorPickerShow is cleared in every case. With
       * a nonzero stored colour it restores the saved tool actions and re-applies the colour; with
       * a stored colour of 0 it only hides the picker.
       */
      public void onClick(View v) {
         if (layout.mColorPickerSetting.getColorPickerSettingVisible() == View.VISIBLE) {
            if (layout.mSettingInfo.color != 0) {
               if (layout.mCanvasView != null) {
                  layout.mCanvasView.setToolTypeAction(MotionEvent.TOOL_TYPE_STYLUS, layout.mPreCanvasPenAction);
                  layout.mCanvasView.setToolTypeAction(MotionEvent.TOOL_TYPE_FINGER, layout.mPreCanvasFingerAction);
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

         SpenSettingTextLayout2.mColorPickerShow = false;
      }
   }

   static class PopupButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      PopupButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void onClick(View v) {
         if (v == layout.mPopupMaxButton) {
            if (layout.mPopupListener != null) {
               layout.mPopupListener.onPopup(true);
            }
         } else if (v == layout.mPopupMinButton && layout.mPopupListener != null) {
            layout.mPopupListener.onPopup(false);
         }

      }
   }

   static class AlignButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      AlignButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Values sent are 0 for left, 2 for centre and 1 for right; the three buttons behave as a
       * radio group through their selected state.
       */
      public void onClick(View v) {
         if (v.equals(layout.mAlignLeftBtn)) {
            layout.mAlignLeftBtn.setSelected(true);
            layout.mAlignCenterBtn.setSelected(false);
            layout.mAlignRightBtn.setSelected(false);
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

   static class IndentButtonListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      IndentButtonListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Each click changes lineIndent by 10: the left button adds and the right one subtracts.
       */
      public void onClick(View v) {
         if (v.equals(layout.mIndentLeftBtn)) {
            if (layout.mCanvasView != null) {
               SpenSettingTextInfo info = layout.mCanvasView.getTextSettingInfo();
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

   static class PaletteNextListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      PaletteNextListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Tables run from 3, the first, to 2, the last. Leaving 3 enables the back button, and
       * arriving at 2 disables next. After each move the select box is placed on the current
       * colour within the new table.
       */
      public void onClick(View v) {
         if (layout.mColorSelectView != null) {
            int curindex = layout.mColorSelectView.getCurrentTableIndex();
            if (curindex == 3) {
               layout.mPaletteLeftButton.setAlpha(1.0F);
               layout.mPaletteLeftButton.setEnabled(true);
            }

            layout.mColorSelectView.setNextColorTable(curindex);
            layout.mColorSelectView.setSelectBoxPos(layout.mSettingInfo.color);
            if (layout.mColorSelectView.getCurrentTableIndex() == 2) {
               layout.mPaletteRightButton.setAlpha(0.2F);
               layout.mPaletteRightButton.setEnabled(false);
            }
         }

      }
   }

   static class PaletteBackListener implements View.OnClickListener {
      final SpenSettingTextLayout2 layout;

      PaletteBackListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Mirror of next: leaving 2 enables next again, and arriving at 3 disables back.
       */
      public void onClick(View v) {
         if (layout.mColorSelectView != null) {
            int curindex = layout.mColorSelectView.getCurrentTableIndex();
            if (curindex == 2) {
               layout.mPaletteRightButton.setAlpha(1.0F);
               layout.mPaletteRightButton.setEnabled(true);
            }

            layout.mColorSelectView.setBackColorTable(curindex);
            layout.mColorSelectView.setSelectBoxPos(layout.mSettingInfo.color);
            if (layout.mColorSelectView.getCurrentTableIndex() == 3) {
               layout.mPaletteLeftButton.setAlpha(0.20F);
               layout.mPaletteLeftButton.setEnabled(false);
            }
         }

      }
   }

   static class LineSpacingSelectListener implements AdapterView.OnItemSelectedListener {
      final SpenSettingTextLayout2 layout;

      LineSpacingSelectListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * The selected item view is repainted opaque black, with its size in pixels.
       */
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
         ((TextView)parent.getChildAt(0)).setTextColor(Color.BLACK);
         ((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.mDrawableImg.getIntValueAppliedDensity(15.0F));
         // The first callback is only consumed; later ones send the chosen value.
         if (layout.mParaLineSpinner1stSelect) {
            layout.mParaLineSpinner1stSelect = false;
         } else {
            // Same values as the spinner's strings, so one position indexes both; position 11, for
            // example, gives 22.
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

   static class DisallowInterceptTouchListener implements View.OnTouchListener {
      final SpenSettingTextLayout2 layout;

      DisallowInterceptTouchListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Asking ancestors not to intercept keeps parents from taking the gesture, and returning
       * true consumes the event here.
       */
      public boolean onTouch(View v, MotionEvent event) {
         layout.requestDisallowInterceptTouchEvent(true);
         return true;
      }
   }

   static class BodyScrollListener implements SpenScrollView.scrollChangedListener {
      final SpenSettingTextLayout2 layout;

      BodyScrollListener(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      /**
       * Repositions open drop-downs, then stretches the palette background by the scroll offset.
       * Example: with the body fully open and scrollY 40 the height is the value for 163 plus 40;
       * while folding, the shortfall is subtracted, and a negative result is not applied.
       */
      public void scrollChanged(int scrollY) {
         layout.scroll(scrollY);
         layout.mScrollY = scrollY;
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.mDrawableImg.getIntValueAppliedDensity(163.0F) - (layout.mDrawableImg.getIntValueAppliedDensity(330.0F + 17.0F / layout.mScale) - layout.mBodyLayoutHeight) + layout.mScrollY);
         if (params.height >= 0) {
            layout.mPaletteBg.setLayoutParams(params);
         }

      }
   }

   static class HeightAnimationTask extends TimerTask {
      final SpenSettingTextLayout2 layout;
      private final int fromFinal;
      private final int toFinal;
      HeightAnimationTask(SpenSettingTextLayout2 layout, int fromFinal, int toFinal) {
         this.layout = layout;
         this.fromFinal = fromFinal;
         this.toFinal = toFinal;
      }

      /**
       * Runs on the Timer's thread, so it only posts a step to the panel's Handler.
       */
      public void run() {
         layout.mHandler.post(new HeightStep(this, this.fromFinal, this.toFinal));
      }

      static class HeightStep implements Runnable {
         final HeightAnimationTask parent;
         private final int fromFinal;
         private final int toFinal;
         HeightStep(HeightAnimationTask parent, int fromFinal, int toFinal) {
            this.parent = parent;
            this.fromFinal = fromFinal;
            this.toFinal = toFinal;
         }

         /**
          * Example: if the full height were 347 pixels, folding to 0 gives 342, 337 and so on down
          * to 2, then -3, which is at or below the target, so the height is set to 0 and the timer
          * cancelled; unfolding mirrors this and clamps at the target.
          */
         public void run() {
            parent.layout.mCount += 5;
            int height;
            // Direction is chosen by comparing the two ends; equal ends take the upward branch and
            // stop on the first step, setting the target.
            if (this.fromFinal > this.toFinal) {
               height = this.fromFinal - parent.layout.mCount;
               parent.layout.setLayoutHeight(height);
               if (height <= this.toFinal) {
                  parent.layout.setLayoutHeight(this.toFinal);
                  if (parent.layout.mScrollTimer != null) {
                     parent.layout.mScrollTimer.cancel();
                  }
               }
            } else {
               height = this.fromFinal + parent.layout.mCount;
               parent.layout.setLayoutHeight(height);
               if (height >= this.toFinal) {
                  parent.layout.setLayoutHeight(this.toFinal);
                  if (parent.layout.mScrollTimer != null) {
                     parent.layout.mScrollTimer.cancel();
                  }
               }
            }

         }
      }
   }

   static class RequestLayoutRunnable implements Runnable {
      final SpenSettingTextLayout2 layout;

      RequestLayoutRunnable(SpenSettingTextLayout2 layout) {
         this.layout = layout;
      }

      public void run() {
         // Posted by setLayoutHeight so that the new body height is laid out.
         layout.requestLayout();
      }
   }
}

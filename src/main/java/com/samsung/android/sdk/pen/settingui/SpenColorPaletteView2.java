package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pages (tables) of 14 colour swatches in two rows. Index 13 is the colour picker swatch, which
 * shows the picked colour once one is set. Pages run from table 3 through 0 and 1 to table 2.
 */
class SpenColorPaletteView2 extends LinearLayout implements View.OnClickListener {
    private static final float[][] SAT_VALUE = {{0.4f, 1f}, {1f, 0.6f}, {0.2f, 1f}, {1f, 1f}};
    private static final int[] GREY = {Color.WHITE, Color.DKGRAY, Color.LTGRAY, Color.BLACK};
    private final View[] mSwatches = new View[14];
    private OnColorChangedListener mListener;
    private int mTable = 3;
    private int mSelected = -1;
    private int mPickerColor;

    SpenColorPaletteView2(Context context, SPenImageUtil imageUtil) {
        super(context);
        setOrientation(VERTICAL);
        int size = imageUtil.getIntValueAppliedDensity(24);
        LinearLayout row = null;
        for (int i = 0; i < 14; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            mSwatches[i] = new View(context);
            mSwatches[i].setTag(i);
            mSwatches[i].setOnClickListener(this);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            row.addView(mSwatches[i], params);
        }
        showTable();
    }

    void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    int getCurrentTableIndex() {
        return mTable;
    }

    void setNextColorTable(int index) {
        mTable = (index + 1) % 4;
        showTable();
    }

    void setBackColorTable(int index) {
        mTable = (index + 3) % 4;
        showTable();
    }

    /**
     * Marks the swatch of that colour on the current table, or none.
     */
    void setSelectBoxPos(int color) {
        mSelected = -1;
        for (int i = 0; i < 13; i++) {
            if (colorAt(i) == color) {
                mSelected = i;
            }
        }
        showTable();
    }

    /**
     * Marks the colour's swatch; a colour the table lacks is shown on the picker swatch.
     */
    void setColor(int color) {
        setSelectBoxPos(color);
        if (mSelected == -1) {
            mPickerColor = color;
            setColorPickerMode();
        }
    }

    void setColorPickerMode() {
        mSelected = 13;
        showTable();
    }

    public void onClick(View v) {
        mSelected = (Integer) v.getTag();
        showTable();
        if (mListener != null) {
            mListener.colorChanged(colorAt(mSelected), mSelected);
        }
    }

    private int colorAt(int index) {
        if (index == 13) {
            return mPickerColor;
        }
        return index == 12 ? GREY[mTable]
                : Color.HSVToColor(new float[] {index * 30, SAT_VALUE[mTable][0], SAT_VALUE[mTable][1]});
    }

    private void showTable() {
        for (int i = 0; i < 14; i++) {
            // The picker swatch shows the hues until a colour is picked
            GradientDrawable swatch = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    SpenColorGradationView2.HUES);
            if (i != 13 || mPickerColor != 0) {
                swatch.setColor(colorAt(i));
            }
            swatch.setStroke(i == mSelected ? 4 : 1, i == mSelected ? Color.BLUE : Color.GRAY);
            mSwatches[i].setBackground(swatch);
        }
    }

    interface OnColorChangedListener {
        void colorChanged(int color, int index);
    }
}

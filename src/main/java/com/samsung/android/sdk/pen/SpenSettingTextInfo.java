package com.samsung.android.sdk.pen;

/**
 * Text settings of a canvas. style holds bit 1 bold, 2 italic and 4 underline.
 */
public class SpenSettingTextInfo {
    public int color = 0xFF000000;
    public float size;
    public String font;
    public int style;
    public int align;
    public int lineIndent;
    public int lineSpacingType;
    public int lineSpacing;
}

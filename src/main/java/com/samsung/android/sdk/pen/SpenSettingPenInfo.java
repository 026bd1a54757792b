package com.samsung.android.sdk.pen;

/**
 * Pen settings of a canvas. name is the pen's class name in the pen list.
 */
public class SpenSettingPenInfo {
    public String name = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    public float size = 10;
    public int color = 0xFF000000;
    public String advancedSetting = "";
}

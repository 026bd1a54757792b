package com.samsung.android.sdk.pen;

/**
 * The canvas that the settings panels read and change. Tool types are MotionEvent's: TOOL_TYPE_FINGER
 * (1) and TOOL_TYPE_STYLUS (2), the pen.
 */
public interface SpenCanvasInterface {
    SpenSettingTextInfo getTextSettingInfo();

    void setTextSettingInfo(SpenSettingTextInfo info);

    SpenSettingPenInfo getPenSettingInfo();

    void setPenSettingInfo(SpenSettingPenInfo info);

    int getToolTypeAction(int toolType);

    void setToolTypeAction(int toolType, int action);

    int getCanvasWidth();
}

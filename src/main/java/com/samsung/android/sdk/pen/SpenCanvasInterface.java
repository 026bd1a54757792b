package com.samsung.android.sdk.pen;

/**
 * The canvas that the settings panels read and change. Tool types: 1 finger, 2 pen.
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

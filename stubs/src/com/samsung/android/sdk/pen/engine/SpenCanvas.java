// Stand-in for the pen canvas (the renderer a drawing app draws on): it keeps the settings it is given.
package com.samsung.android.sdk.pen.engine;

import android.util.SparseIntArray;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;

public class SpenCanvas implements SpenCanvasInterface {
    private final int mWidth;
    private final SparseIntArray mToolTypeActions = new SparseIntArray();
    private SpenSettingTextInfo mTextInfo = new SpenSettingTextInfo();
    private SpenSettingPenInfo mPenInfo = new SpenSettingPenInfo();

    public SpenCanvas(int width) {
        mWidth = width;
    }

    public SpenSettingTextInfo getTextSettingInfo() {
        return mTextInfo;
    }

    public void setTextSettingInfo(SpenSettingTextInfo info) {
        mTextInfo = info;
    }

    public SpenSettingPenInfo getPenSettingInfo() {
        return mPenInfo;
    }

    public void setPenSettingInfo(SpenSettingPenInfo info) {
        mPenInfo = info;
    }

    public int getToolTypeAction(int toolType) {
        return mToolTypeActions.get(toolType);
    }

    public void setToolTypeAction(int toolType, int action) {
        mToolTypeActions.put(toolType, action);
    }

    public int getCanvasWidth() {
        return mWidth;
    }
}

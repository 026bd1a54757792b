package com.samsung.android.sdk.pen.settingui;

class SpenSettingRemoverLayout2$RptUpdater implements Runnable {
    final SpenSettingRemoverLayout2 layout;

    SpenSettingRemoverLayout2$RptUpdater(SpenSettingRemoverLayout2 layout) {
        this.layout = layout;
    }

    // Keeps changing the eraser size while the button is held, rescheduling itself
    public void run() {
        try {
            // Each pass changes the size by mCanvasSize / 1080, for example 2 on a 2160 canvas (a
            // decrease stops at 0), and moves the seekbar by one. The chain reposts every 20 ms and
            // stops only when both flags are cleared.
            if (layout.mAutoIncrement) {
                // Once past the bound the size stays put, but reposting continues while the flag
                // is set.
                if (layout.mCutterDataList[layout.mCurrentCutterType].size < 10.0f) {
                    layout.mCutterDataList[layout.mCurrentCutterType].size += (layout.mCanvasSize / 1080.0f) * 1.0f;
                    layout.mEraserSizeSeekBar.incrementProgressBy(1);
                    layout.mSettingInfo.size = layout.mCutterDataList[layout.mCurrentCutterType].size;
                }
                layout.repeatUpdateHandler.postDelayed(new SpenSettingRemoverLayout2$RptUpdater(layout), 20L);
            } else if (layout.mAutoDecrement) {
                if (layout.mCutterDataList[layout.mCurrentCutterType].size > 0.0f) {
                    layout.mCutterDataList[layout.mCurrentCutterType].size = Math.max(0.0f,
                            layout.mCutterDataList[layout.mCurrentCutterType].size - (layout.mCanvasSize / 1080.0f) * 1.0f);
                    layout.mEraserSizeSeekBar.incrementProgressBy(-1);
                    layout.mSettingInfo.size = layout.mCutterDataList[layout.mCurrentCutterType].size;
                }
                layout.repeatUpdateHandler.postDelayed(new SpenSettingRemoverLayout2$RptUpdater(layout), 20L);
            }
        } catch (NullPointerException e) {
        }
    }
}

/*
 * Shows a row of a minus button, a seekbar and a plus button that step the eraser size while
 * either button is held. On ACTION_DOWN the shared touch listener sets one of two flags and posts
 * an RptUpdater. Each updater pass reads the flags, changes the selected cutter entry, copies its
 * size into the info that getInfo returns, and reposts itself. ACTION_UP or ACTION_CANCEL clears
 * the flags, which is the only thing that ends the chain.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.samsung.android.sdk.pen.SpenCanvasInterface;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;

/**
 * Eraser settings panel: holding - or + keeps changing the eraser size until let go.
 */
public class SpenSettingRemoverLayout2 extends LinearLayout {
    /**
     * Returned by getInfo. Its size is overwritten with the selected cutter entry's size after
     * every step that changes it.
     */
    final SpenSettingEraserInfo mSettingInfo = new SpenSettingEraserInfo();
    /**
     * Indexed by mCurrentCutterType. At its default of 0 this single entry is the one stepped, and
     * any other index would be out of range.
     */
    final SpenSettingEraserInfo[] mCutterDataList = {new SpenSettingEraserInfo()};
    /**
     * Binds to the constructing thread's looper, so updater passes run on that thread between
     * touch events.
     */
    final Handler repeatUpdateHandler = new Handler();
    /**
     * Read once here. A later change in canvas width does not alter the step size.
     */
    final int mCanvasSize;
    final SeekBar mEraserSizeSeekBar;
    final Button mMinusButton;
    final Button mPlusButton;
    int mCurrentCutterType;
    boolean mAutoIncrement;
    boolean mAutoDecrement;

    public SpenSettingRemoverLayout2(Context context, SpenCanvasInterface canvas) {
        super(context);
        setBackgroundColor(Color.WHITE);
        mCanvasSize = canvas.getCanvasWidth();
        mMinusButton = new Button(context);
        mMinusButton.setText("-");
        mPlusButton = new Button(context);
        mPlusButton.setText("+");
        // Returning false leaves the event to the Button's own handling, so its pressed state
        // still shows.
        View.OnTouchListener hold = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Identity checks mean that at most one flag is true after a press.
                mAutoIncrement = v == mPlusButton;
                mAutoDecrement = v == mMinusButton;
                // Posted without delay, so the first size step happens on the next handler pass.
                repeatUpdateHandler.post(new RptUpdater(this));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mAutoIncrement = false;
                mAutoDecrement = false;
            }
            return false;
        };
        mMinusButton.setOnTouchListener(hold);
        addView(mMinusButton);
        mEraserSizeSeekBar = new SeekBar(context);
        // The range 0 to 10 lets each updater step move the progress by one.
        mEraserSizeSeekBar.setMax(10);
        addView(mEraserSizeSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPlusButton.setOnTouchListener(hold);
        addView(mPlusButton);
    }

    public SpenSettingEraserInfo getInfo() {
        return mSettingInfo;
    }

    static class RptUpdater implements Runnable {
        final SpenSettingRemoverLayout2 layout;

        RptUpdater(SpenSettingRemoverLayout2 layout) {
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
                        // Uses float division, so a 1080-wide canvas adds 1.0 per pass and a
                        // 540-wide canvas adds 0.5.
                        layout.mCutterDataList[layout.mCurrentCutterType].size += layout.mCanvasSize / 1080.0f;
                        layout.mEraserSizeSeekBar.incrementProgressBy(1);
                        layout.mSettingInfo.size = layout.mCutterDataList[layout.mCurrentCutterType].size;
                    }
                    layout.repeatUpdateHandler.postDelayed(new RptUpdater(layout), 20L);
                } else if (layout.mAutoDecrement) {
                    if (layout.mCutterDataList[layout.mCurrentCutterType].size > 0.0f) {
                        layout.mCutterDataList[layout.mCurrentCutterType].size = Math.max(0.0f,
                                layout.mCutterDataList[layout.mCurrentCutterType].size - layout.mCanvasSize / 1080.0f);
                        layout.mEraserSizeSeekBar.incrementProgressBy(-1);
                        layout.mSettingInfo.size = layout.mCutterDataList[layout.mCurrentCutterType].size;
                    }
                    layout.repeatUpdateHandler.postDelayed(new RptUpdater(layout), 20L);
                }
            } catch (NullPointerException e) {
            }
        }
    }
}

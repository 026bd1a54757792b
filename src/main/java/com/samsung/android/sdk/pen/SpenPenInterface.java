package com.samsung.android.sdk.pen;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A pen's engine. Its advanced setting is a view it adds to the parent, and it reports each change
 * to the listener.
 */
public interface SpenPenInterface {
    void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup parent);

    void hideAdvancedSetting();

    interface ChangeListener {
        void onChanged(String advancedSetting);
    }
}

/*
 * Scroll view that passes the new top offset of each scroll change to its one listener, after the
 * base class has handled it.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A scroll view that reports each new vertical scroll position.
 */
class SpenScrollView extends ScrollView {
    private scrollChangedListener mListener;

    SpenScrollView(Context context) {
        super(context);
    }

    void setScrollChangedListener(scrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offset t is passed on.
        mListener.scrollChanged(t);
    }

    interface scrollChangedListener {
        void scrollChanged(int scrollY);
    }
}

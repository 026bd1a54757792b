package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A scroll view that reports each new vertical scroll position.
 */
class SpenScrollView extends ScrollView {
    private SpenScrollView$scrollChangedListener mListener;

    SpenScrollView(Context context) {
        super(context);
    }

    void setScrollChangedListener(SpenScrollView$scrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mListener.scrollChanged(t);
    }
}

package com.samsung.android.sdk.pen.settingui;

import android.content.Context;

class SPenStringUtil {
    private final Context mContext;

    SPenStringUtil(Context context) {
        mContext = context;
    }

    /**
     * The string resource of that name, or null when there is none.
     */
    public String getString(String name) {
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        return id == 0 ? null : mContext.getString(id);
    }
}

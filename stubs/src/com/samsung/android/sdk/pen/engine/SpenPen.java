// Stand-in for a pen engine plug-in: its advanced setting is a small check box ("texture") that it
// shows in the given parent and hides again.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.samsung.android.sdk.pen.SpenPenInterface;

public class SpenPen implements SpenPenInterface {
    private CheckBox mView;

    public void showAdvancedSetting(Context context, final ChangeListener listener, ViewGroup parent) {
        mView = new CheckBox(context);
        mView.setText("texture");
        mView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                listener.onChanged(checked ? "texture" : "");
            }
        });
        parent.addView(mView);
    }

    public void hideAdvancedSetting() {
        ((ViewGroup) mView.getParent()).removeView(mView);
    }
}

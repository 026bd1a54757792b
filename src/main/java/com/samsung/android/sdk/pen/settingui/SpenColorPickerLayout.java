/*
 * A floating colour picker panel that attaches itself to the canvas layout, hidden, as soon as it
 * is built. The owner passes in both listeners. It calls show, then movePosition to place the
 * panel, and setColorPickerColor to echo each colour the strip reports. The close button and the
 * gradation strip are left package-visible so the owner can reach them.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The colour picker, floating over the canvas layout: the picked colour, a close button and a
 * strip of hues to pick from. Hidden until shown.
 */
class SpenColorPickerLayout extends LinearLayout {
    private final View mColorView;
    final Button mCloseButton;
    final SpenColorGradationView2 mGradationView;

    SpenColorPickerLayout(Context context, ViewGroup canvasLayout, SPenImageUtil imageUtil,
            SpenColorGradationView2.onColorChangedListener colorListener, View.OnClickListener closeListener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout title = new LinearLayout(context);
        mColorView = new View(context);
        // Width 0 with weight 1 lets the colour swatch take the row's space left after the close
        // button.
        title.addView(mColorView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mCloseButton = new Button(context);
        mCloseButton.setText("\u00d7");
        mCloseButton.setOnClickListener(closeListener);
        title.addView(mCloseButton);
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mGradationView = new SpenColorGradationView2(context);
        mGradationView.setOnColorChangedListener(colorListener);
        // The strip is 200 by 60 units, scaled by density and the panel's scale.
        addView(mGradationView, imageUtil.getIntValueAppliedDensity(200), imageUtil.getIntValueAppliedDensity(60));
        setVisibility(GONE);
        // The panel adds itself to its parent here, so callers must not add it again; a view that
        // already has a parent cannot be added elsewhere.
        canvasLayout.addView(this);
    }

    public void show() {
        setVisibility(VISIBLE);
        // bringToFront draws the panel above the canvas layout's other children.
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void movePosition(int x, int y) {
        // setX and setY place the panel by translation inside its parent, without changing its
        // layout params.
        setX(x);
        setY(y);
    }

    public void setColorPickerColor(int color) {
        mColorView.setBackgroundColor(color);
    }

    public int getColorPickerSettingVisible() {
        // This returns View.VISIBLE or View.GONE, as an int.
        return getVisibility();
    }
}

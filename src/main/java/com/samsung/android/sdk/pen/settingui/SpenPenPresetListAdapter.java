/*
 * Builds a fresh tile for each grid position on every getView call. Each tile holds the pen image
 * as a background, the preset's thumbnail over it, and a delete mark. The tile and its mark both
 * carry the position as a tag and share this adapter as click listener. onClick tells them apart
 * by view type and forwards the position to the owner's listener. The owner sets mCurrentSeleted
 * and then calls notifyDataSetChanged to move the highlight.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Preset tiles: the pen's image behind the preset's thumbnail, and a delete mark in the corner. A
 * tap on the tile selects the preset, a tap on the mark deletes it.
 */
class SpenPenPresetListAdapter extends ArrayAdapter<SpenPenPresetInfo> implements View.OnClickListener {
    /**
     * -1 leaves every tile unactivated.
     */
    int mCurrentSeleted = -1;
    private final SPenImageUtil mImageUtil;
    private final OnClickPresetItemListener mListener;

    SpenPenPresetListAdapter(Context context, List<SpenPenPresetInfo> list, SPenImageUtil imageUtil,
            OnClickPresetItemListener listener) {
        super(context, 0, list);
        mImageUtil = imageUtil;
        mListener = listener;
    }

    /**
     * The drawable name of a pen's image, e.g. pen_preset_inkpen for ...preload.InkPen.
     */
    String getPresetImage(String penName) {
        // A name with no dot keeps all of it, because lastIndexOf returns -1. Locale.ROOT keeps
        // the lowercase result the same on every device language.
        return "pen_preset_" + penName.substring(penName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpenPenPresetInfo info = getItem(position);
        FrameLayout tile = new FrameLayout(getContext());
        tile.setBackground(mImageUtil.getDrawableImg("pen_button_bg"));
        // The activated state lets the pen_button_bg drawable show which preset is current.
        tile.setActivated(position == mCurrentSeleted);
        tile.setTag(position);
        tile.setOnClickListener(this);
        ImageView image = new ImageView(getContext());
        image.setBackground(mImageUtil.getDrawableImg(info.getPresetImageName()));
        // The first getBitmap call draws the thumbnail, so setBitmapSize must already have been
        // called on the preset.
        image.setImageBitmap(info.getBitmap());
        tile.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView delete = new TextView(getContext());
        delete.setText("\u00d7");
        delete.setTag(position);
        delete.setOnClickListener(this);
        tile.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return tile;
    }

    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The tile is a FrameLayout, so only the delete mark matches TextView here.
        if (v instanceof TextView) {
            mListener.deletePresetItem(position);
        } else {
            mListener.selectPresetItem(position);
            // The grid scrolls after the selection so the chosen tile stays in view.
            mListener.setScrollPresetGridToIndex(position);
        }
    }

    interface OnClickPresetItemListener {
        void selectPresetItem(int position);

        void deletePresetItem(int position);

        void setScrollPresetGridToIndex(int index);
    }
}

/*
 * Turns touch drags and left/right D-pad presses into pixel deltas for the hosting
 * RingdroidEditActivity's markerMove. The context must be that activity, since it is cast to it.
 */
package com.fenrivik.mp3ringtone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A start or end marker: dragging or the left/right keys move it by pixels in the editor.
 */
public class MarkerView extends ImageView {

	private float mTouchX;

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			requestFocus();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			((RingdroidEditActivity) getContext()).markerMove(this, (int) (event.getRawX() - mTouchX));
		}
		// The raw x is recorded on every event, so each move reports only the change since the
		// previous event. Raw screen coordinates are not affected by the marker's own translation.
		mTouchX = event.getRawX();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than left and right keep the default handling, and each press moves the
		// marker by one pixel.
		if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
			return super.onKeyDown(keyCode, event);
		}
		((RingdroidEditActivity) getContext()).markerMove(this,
				keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
		return true;
	}
}

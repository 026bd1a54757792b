/*
 * Wraps the list with id android.R.id.list, listens to its scrolling, and paints a thumb drawable
 * over its right edge. Each scroll event places the thumb and shows it, then reschedules
 * ScrollFadeRunnable for 1500 ms later. draw applies that runnable's alpha on each frame.
 */
package com.fenrivik.mp3ringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Holds the list and draws a thumb at its right edge while it scrolls; the thumb fades out
 * through ScrollFadeRunnable once scrolling stops.
 */
public class FastScrollView extends FrameLayout implements AbsListView.OnScrollListener {

	int thumbTop;
	int thumbWidth;
	int thumbHeight;
	boolean thumbVisible;

	final Drawable thumb;
	final ScrollFadeRunnable scrollFade = new ScrollFadeRunnable(this);

	public FastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumb = context.getDrawable(R.drawable.scroll_thumb);
		thumbWidth = thumb.getIntrinsicWidth();
		thumbHeight = thumb.getIntrinsicHeight();
		// A FrameLayout with no background otherwise skips its own drawing, and the thumb would
		// never be painted.
		setWillNotDraw(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((AbsListView) findViewById(android.R.id.list)).setOnScrollListener(this);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A list that fits on the screen gets no thumb.
		if (visibleItemCount > 0 && totalItemCount > visibleItemCount) {
			// Maps the first visible item onto the free height. With height 500, thumb 50, 100
			// items and 10 visible, item 45 gives 450*45/90 = 225, and item 90 gives 450, flush
			// with the bottom.
			thumbTop = (getHeight() - thumbHeight) * firstVisibleItem / (totalItemCount - visibleItemCount);
			thumbVisible = true;
			// Any running fade is stopped and the pending one is replaced, so the thumb stays
			// opaque until 1500 ms after the last scroll.
			scrollFade.fading = false;
			removeCallbacks(scrollFade);
			postDelayed(scrollFade, 1500);
			invalidate();
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	void hideThumb() {
		thumbVisible = false;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (thumbVisible) {
			thumb.setBounds(getWidth() - thumbWidth, thumbTop, getWidth(), thumbTop + thumbHeight);
			thumb.setAlpha(scrollFade.currentAlpha());
			thumb.draw(canvas);
			// While the runnable reports fading, each draw posts it again, so it runs once per
			// frame until fading ends.
			if (scrollFade.fading) {
				post(scrollFade);
			}
		}
	}
}

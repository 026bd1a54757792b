package com.fenrivik.mp3ringtone;

import android.os.SystemClock;

/**
 * Fades the fast-scroll thumb out over 200 ms, then hides it once alpha reaches 0.
 */
public final class ScrollFadeRunnable implements Runnable {
    
	final FastScrollView view;
	
	/**
     * True if we're currently fading out, otherwise we're fully opaque.
     */
    boolean fading;

    /**
     * The {@link android.os.SystemClock#uptimeMillis} value at which the fade began.
     */
    long startTime;
    
    long fadeDuration;

    public ScrollFadeRunnable(FastScrollView view) {
    	this.view = view;
    }

    /**
     * Returns the alpha value for the scrollbar thumb.
     */
    final int currentAlpha() {
        if (!fading) {
            return 255;
        } else {
            long now = SystemClock.uptimeMillis();
            if (now > startTime + fadeDuration) {
                return 0;
            } else {
                int elapsed = (int) (now - startTime);
                return (int) (255L - elapsed * 255L / fadeDuration);
            }
        }
    }

    @Override
    public final void run() {
        // The first run starts the fade, and later runs only advance it.
        if (!fading) {
            // Fade out the scroll bar.
            fadeDuration = 200L;
            startTime = SystemClock.uptimeMillis();
            fading = true;
            view.invalidate();
        }

        // Only the thumb strip at the right edge is invalidated while fading, not the whole view.
        if (currentAlpha() > 0) {
        	// Redraw the thumb area while it is still visible.
        	final int thumbTop = view.thumbTop;
        	final int width = view.getWidth();
        	final int left = width - view.thumbWidth;
        	final int top = thumbTop;
        	final int right =  width;
        	final int bottom = thumbTop + view.thumbHeight;
            view.invalidate(left, top, right, bottom);
        } else {
            fading = false;
            view.hideThumb();
        }
    }

}

package com.fenrivik.mp3ringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrivik.mp3ringtone.codec.AudioCodec;

/**
 * Draws one vertical line per pixel for the level of the frame under it, scaled between the
 * file's lowest and highest level; blue between start and end. A frame is 2^(zoom level - 2)
 * pixels wide.
 */
public class WaveformView extends View {

	private static final int MAX_ZOOM = 4;

	private final Paint mPaint = new Paint();
	private AudioCodec mSoundFile;
	private int mMinLevel;
	private int mMaxLevel;
	private int mZoomLevel;
	private int mOffset;
	private int mStart;
	private int mEnd;
	private int mPlayback = -1;
	private float mTouchStart;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setSoundFile(AudioCodec soundFile) {
		mSoundFile = soundFile;
		mMinLevel = Integer.MAX_VALUE;
		mMaxLevel = 0;
		for (int i = 0; i < soundFile.getFrameCount(); i++) {
			// A silent or header frame (level 0) would flatten the scale, so it is left out.
			if (soundFile.getFrameLevels()[i] > 0) {
				mMinLevel = Math.min(mMinLevel, soundFile.getFrameLevels()[i]);
			}
			mMaxLevel = Math.max(mMaxLevel, soundFile.getFrameLevels()[i]);
		}
	}

	private double scale() {
		return Math.pow(2, mZoomLevel - 2);
	}

	int maxPos() {
		return mSoundFile == null ? 0 : (int) Math.ceil(mSoundFile.getFrameCount() * scale());
	}

	int pixelsToFrames(int pixels) {
		return Math.min((int) (pixels / scale()), mSoundFile.getFrameCount());
	}

	double pixelsToSeconds(int pixels) {
		return pixels / scale() * mSoundFile.getSamplesPerFrame() / mSoundFile.getSampleRate();
	}

	int pixelsToMillis(int pixels) {
		return (int) Math.round(pixelsToSeconds(pixels) * 1000);
	}

	int secondsToPixels(double seconds) {
		return (int) Math.round(seconds * mSoundFile.getSampleRate()
				/ mSoundFile.getSamplesPerFrame() * scale());
	}

	int millisToPixels(int millis) {
		return secondsToPixels(millis / 1000.0);
	}

	int getStart() {
		return mStart;
	}

	int getEnd() {
		return mEnd;
	}

	int getZoomLevel() {
		return mZoomLevel;
	}

	int getOffset() {
		return mOffset;
	}

	/** Selects the whole file at the largest zoom that fits it in the view. */
	void resetSelection() {
		mZoomLevel = 0;
		while (mZoomLevel < MAX_ZOOM && maxPos() * 2 <= getWidth()) {
			mZoomLevel++;
		}
		mOffset = 0;
		mStart = 0;
		mEnd = maxPos();
		invalidate();
	}

	/** Leaves nothing selected: both ends meet at the start. */
	void clearSelection() {
		mEnd = mStart;
		invalidate();
	}

	boolean canZoomIn() {
		return mZoomLevel < MAX_ZOOM;
	}

	boolean canZoomOut() {
		return mZoomLevel > 0;
	}

	/** Doubles (or halves) every pixel position, so the same time stays at the left edge. */
	void zoom(boolean in) {
		mZoomLevel += in ? 1 : -1;
		double f = in ? 2 : 0.5;
		mStart = (int) (mStart * f);
		mEnd = (int) (mEnd * f);
		mOffset = (int) (mOffset * f);
		invalidate();
	}

	void setParameters(int start, int end, int offset) {
		mStart = start;
		mEnd = end;
		mOffset = offset;
		invalidate();
	}

	/** The play head's pixel, or -1 for none. */
	void setPlayback(int pos) {
		mPlayback = pos;
		invalidate();
	}

	/** Dragging scrolls the waveform: the offset at the drag's start plus the distance dragged. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		RingdroidEditActivity activity = (RingdroidEditActivity) getContext();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchStart = event.getRawX();
			activity.mLastOffset = activity.mOffset;
		}
		activity.mOffset = activity.mLastOffset + (int) (mTouchStart - event.getRawX());
		activity.updateDisplay();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSoundFile == null) {
			return;
		}
		int[] levels = mSoundFile.getFrameLevels();
		int center = getHeight() / 2;
		for (int x = 0; x < getWidth() && x + mOffset < maxPos(); x++) {
			int pos = x + mOffset;
			mPaint.setColor(pos >= mStart && pos < mEnd ? 0xff3070e0 : 0xff909090);
			int h = Math.max(0, levels[pixelsToFrames(pos)] - mMinLevel + 1) * center / (mMaxLevel - mMinLevel + 1);
			canvas.drawLine(x, center - h, x, center + h + 1, mPaint);
		}
		if (mPlayback >= mOffset) {
			mPaint.setColor(0xffffffff);
			canvas.drawLine(mPlayback - mOffset, 0, mPlayback - mOffset, getHeight(), mPaint);
		}
	}
}

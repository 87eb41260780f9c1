/*
 * Turns touches into zoom and pan. Every event goes to a TwoFingerGestureDetector for pinches and
 * then to a GestureDetector whose ImageViewTouchGestureListener handles taps, double taps, drags
 * and flings. Pinch steps reach a ZoomScaleListener as relative factors. nextDoubleTapScale steps
 * the double-tap zoom, with doubleTapDirection deciding between zooming in and returning to 1.
 */
package guide.knots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An {@code ImageViewTouchBase} zoomed by double taps and pinches, and moved by drags and flings.
 */
public class ImageViewTouch extends ImageViewTouchBase {
	/**
	 * The scale a pinch or a double tap aims at.
	 */
	float targetScale = 1f;
	
	/**
	 * The direction of the next double tap: 1 zooms in a step, -1 returns to 1.
	 */
	int doubleTapDirection = 1;
	
	/**
	 * Set by a pinch; blocks the long press until the next touch.
	 */
	boolean pinched = false;
	
	final TwoFingerGestureDetector twoFingerDetector;
	
	private final GestureDetector gestureDetector;
	
	/**
	 * The span between the fingers at the pinch's last step; 0 before its first.
	 */
	private float lastSpan = 0;
	
	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ImageViewTouchGestureListener(this));
		final ScaleListener scaleListener = new ZoomScaleListener(this);
		twoFingerDetector = new TwoFingerGestureDetector(context, new SimpleGestureListener() {
			@Override
			public boolean onGesture(TwoFingerGestureDetector detector) {
				final float span = detector.getCurrentSpan();
				// lastSpan 0 marks the pinch's first step, which is measured against the
				// detector's previous span.
				if (lastSpan == 0) {
					lastSpan = detector.getPreviousSpan();
				}
				// the change since the last step, so that the steps multiply to the whole pinch
				if (lastSpan > 0 && span > 0) {
					// Spans of 200, 220 and 242 give factors 1.1 and 1.1, which multiply to 242 /
					// 200 = 1.21.
					scaleListener.onScale(span / lastSpan, detector.focusX, detector.focusY);
				}
				lastSpan = span;
				return true;
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A new gesture starts, so the pinch flag is cleared.
			pinched = false;
		}
		else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			// A finger joining starts a new pinch, so the span is measured afresh.
			lastSpan = 0;
		}
		// The two-finger detector sees each event before the gesture detector does.
		twoFingerDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always consumes the event, so the view receives the rest of each gesture.
		return true;
	}
	
	/**
	 * Returns the scale of the next double tap: one step up, the maximum once a step would reach
	 * it, then back to 1.
	 */
	float nextDoubleTapScale(float scale, float maxZoom) {
		// With maxZoom 2.5 from scale 1: the first tap gives 2; the second gives min(2.5, 3) =
		// 2.5, which flips the direction; the third returns to 1.
		if (doubleTapDirection == 1 && scale < maxZoom) {
			final float next = Math.min(maxZoom, scale + 1f);
			if (next == maxZoom) {
				doubleTapDirection = -1;
			}
			return next;
		}
		// Also reached with direction 1 when the scale is already at or above the maximum; that
		// returns to 1 and leaves the direction at 1.
		doubleTapDirection = 1;
		return 1f;
	}
	
	/**
	 * Called after a long press was handled; nothing is left to do then.
	 */
	static void afterLongPress() {
	}
}

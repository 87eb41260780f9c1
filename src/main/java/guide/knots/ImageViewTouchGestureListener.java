/*
 * Gesture listener that turns taps, flings and scrolls into zoom and pan calls on an
 * ImageViewTouch. It shares targetScale, pinched and twoFingerDetector with the view and with
 * ZoomScaleListener, so pinch state decides whether single-finger gestures act. Each gesture that
 * changes the image also calls invalidate.
 */
package guide.knots;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
		
         final ImageViewTouch touchView;
		
         ImageViewTouchGestureListener(ImageViewTouch touchView) {
            this.touchView = touchView;
	}

	@Override
        public final boolean onDoubleTap(MotionEvent event) {
        float scale = this.touchView.getScale();
        float targetScale = this.touchView.nextDoubleTapScale(scale, this.touchView.getMaxZoom());
        targetScale = Math.min(this.touchView.getMaxZoom(), Math.max(targetScale, 0.9F));
		// Storing targetScale keeps later pinch steps, which multiply it, in step with this zoom.
		this.touchView.targetScale = targetScale;
		this.touchView.zoomTo(this.touchView.targetScale, event.getX(),event.getY(), 200.0F);
		this.touchView.invalidate();
        return super.onDoubleTap(event);
	}

	@Override
        public final boolean onFling(MotionEvent first, MotionEvent second, float vX, float vY) {
		// Flings made with more than one finger, or during a pinch, are ignored so they don't
		// fight the scale gesture.
		if ( first.getPointerCount() > 1 || second.getPointerCount() > 1 ) return false;
		if ( touchView.twoFingerDetector.isInProgress() ) return false;

        // The fling velocity is damped to a third.
        touchView.flingBy(vX / 3.0F, vY / 3.0F);
		touchView.invalidate();
        return super.onFling(first, second, vX, vY);
	}

	@Override
        public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Long press acts only while pinched is false. ZoomScaleListener sets pinched to true on every scale
        // step.
        if (!this.touchView.pinched) {
            this.touchView.performLongClick();
            // Static hook on ImageViewTouch, called only after a long click was performed.
            ImageViewTouch.afterLongPress();
        }
    }

	@Override
	public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
		// The detector can pass a null start event, so the scroll is dropped.
		if (event == null || event1 == null) return false;
		if ( event.getPointerCount() > 1 || event1.getPointerCount() > 1 ) return false;
		if ( touchView.twoFingerDetector.isInProgress() ) return false;
		// At exactly scale 1.0 scrolling does not pan; any other scale, larger or smaller, pans.
		if ( touchView.getScale() == 1.0f ) return false;

        // Distances are negated because the detector reports how far the finger moved from the
        // previous point, while panBy moves the image with the finger.
        touchView.panBy(-distanceX, -distanceY);
		touchView.invalidate();
        return super.onScroll(event, event1, distanceX, distanceY);
    }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            // If a click listener handled the tap, the event is consumed here.
            if (this.touchView.performClick()) {
                return true;
            }
            return super.onSingleTapConfirmed(event);
        }
    }

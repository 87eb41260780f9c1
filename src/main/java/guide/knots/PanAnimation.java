/*
 * Runnable that pans an ImageViewTouchBase by a total offset over 500 ms, reposting itself each
 * frame. Each step moves by the difference between the eased value for the elapsed time and the
 * previous one, so the steps add up to the full offset; at the end it re-centers the image.
 */
package guide.knots;

import android.graphics.RectF;

final class PanAnimation implements Runnable {

	final float deltaY;
	final ImageViewTouchBase base;
	final long startTime;

	final float duration;

	final float deltaX;

	/**
	 * Running eased offsets already applied; each run moves only the new part.
	 */
	float lastX;

	float lastY;
		
	PanAnimation(ImageViewTouchBase base, long startTime, float x, float y) {
		this.base = base;
		this.duration = 500;
		this.startTime = startTime;
		this.deltaX = x;
		this.deltaY = y;
		this.lastX = 0;
		this.lastY = 0;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration so the last frame uses the end value.
		float currentMs = Math.min(this.duration, now - this.startTime);
		float newX = Easing.easeOutCubic(currentMs, this.deltaX, this.duration);
		float newY = Easing.easeOutCubic(currentMs, this.deltaY, this.duration);
		// For example, eased values of 30 then 45 move the image 30 and then 15.
		base.moveBy( newX - this.lastX, newY- this.lastY);
		this.lastX = newX;
		this.lastY = newY;
		if (currentMs < this.duration) base.animationHandler.post(this);
		else {
            RectF centerRect = base.getCenter();
			// Once the pan ends, any nonzero left or top offset from getCenter is panned away so
			// the image settles in bounds.
			if (centerRect.left != 0 || centerRect.top != 0) base.panBy(centerRect.left, centerRect.top);
		}
	}
}

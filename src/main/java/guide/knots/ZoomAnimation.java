/*
 * Runnable that zooms an ImageViewTouchBase about a fixed center, changing scale linearly with
 * time and reposting itself until the duration passes.
 */
package guide.knots;

final class ZoomAnimation implements Runnable {
	final float startScale;
	final float duration;
	final ImageViewTouchBase base;
	final float centerX;
	final float centerY;
	final float scaleDelta;
	final long startTime;
		
	ZoomAnimation(ImageViewTouchBase base, float duration, long startTime, float startScale, float scaleDelta, float centerX, float centerY) {
		this.base = base;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.centerX = centerX;
		this.centerY = centerY;		
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		// Capping elapsed time makes the last frame land exactly on the final scale.
		float currentMs = Math.min(duration, now - startTime);
		// scaleDelta is applied per elapsed millisecond
		float scale = startScale + scaleDelta * currentMs;
		base.zoomTo(scale, centerX, centerY);
		// Posting again through the view's handler schedules the next frame; no post happens after
		// the last one.
		if ( currentMs < duration ) base.animationHandler.post( this );
	}
}

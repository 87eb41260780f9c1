package guide.knots;

final class ZoomScaleListener implements ScaleListener {
	final ImageViewTouch touchView;
	
	ZoomScaleListener(ImageViewTouch touchView) {
		this.touchView = touchView;
	}

	/**
	 * Multiplies targetScale by the pinch factor and clamps it to 0.9 through max zoom. For example, 2.0 x
	 * 1.5 with a max of 2.5 gives 2.5.
	 */
	@Override
	public final boolean onScale( float dS, float cX, float cY) {
		// This blocks the long-press action in the gesture listener.
		touchView.pinched = true;
		float targetScale = this.touchView.targetScale * dS;
		targetScale = Math.min(touchView.getMaxZoom(), Math.max(targetScale, 0.9F));
		this.touchView.zoomTo(targetScale, cX, cY);
		this.touchView.targetScale = targetScale;
		this.touchView.doubleTapDirection = 1;
		this.touchView.invalidate();
		return true;
	}
}

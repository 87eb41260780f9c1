/*
 * Declares the callback that receives a pinch as a series of relative scale factors.
 */
package guide.knots;

public interface ScaleListener {
	/**
	 * Called for each step of a pinch with the change of scale since the last step and its focus.
	 */
	public boolean onScale(float factor, float focusX, float focusY);
}

package guide.knots;

/**
 * A simplified gesture listener implementation
 */
public class SimpleGestureListener implements GestureListener {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onGesture(TwoFingerGestureDetector detector) {
		// Always lets the detector keep processing the event.
		return true;
	}
}

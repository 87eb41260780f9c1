package guide.knots;

/**
 * A generic gesture listener class to be notified of all events
 * happening during a gesture
 */
public interface GestureListener {
	/**
	 * Called every time a gesture event happens
	 * @param detector the detector which received the event
	 * @return {@code true} if the detector should process the event further, {@code false} otherwise
	 */
	public boolean onGesture(TwoFingerGestureDetector detector);
}

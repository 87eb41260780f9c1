package guide.knots;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A gesture detector which detects gestures involving two fingers.
 */
public final class TwoFingerGestureDetector {

	/**
	 * The application context
	 */
    Context context;
	
	/**
	 * A reference to gesture listener to notify when events happen
	 */
	GestureListener listener;
	
	/**
	 * A flag indicating whether a gesture is currently happening
	 */
	boolean inProgress;
	
	/**
	 * Edge slop taken from {@code ViewConfiguration.get(context).getScaledEdgeSlop()}
	 */
	float edgeSlop;
	
	/**
	 * Motion event representing the DOWN event of the current gesture
	 */
	MotionEvent downEvent;
	
	/**
	 * Copy of the last event passed to {@code updateFromEvent}
	 */
	private MotionEvent previousEvent;
	
	boolean settled;
	
	/**
	 * -1 means not yet computed; updateFromEvent resets both, and a real span is never negative.
	 */
	private float currentSpan;
	private float previousSpan;
	
	float cachedAngle;
	
	float scrollX;
	float scrollY;
	
	float focusX;
	float focusY;
	
	long timeDelta;
	
	float pressureSum;
	float downPressureSum;
	
	// Vector between the two pointers of the current event
	private float currentDx, currentDy;
	// Vector between the two pointers of the DOWN event
	private float previousDx, previousDy;
	
	/**
	 * Creates a new detector object for a gesture listener to use
	 * @param context the application context
	 * @param listener the listener to pass events to
	 */
	public TwoFingerGestureDetector(Context context, GestureListener listener) {
        super();
        final ViewConfiguration viewConfig = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // Already scaled for screen density by ViewConfiguration.
        edgeSlop = viewConfig.getScaledEdgeSlop();
	}

	/**
	 * Returns the x coordinate of the second pointer shifted by the event's offset
	 */
	static float getOffsetX(MotionEvent event) {
		return (event.getRawX() - event.getX()) + event.getX(1);
	}

	/**
	 * Returns the y coordinate of the second pointer shifted by the event's offset
	 */
	static float getOffsetY(MotionEvent event) {
		return (event.getRawY() - event.getY()) + event.getY(1);
	}
	
	/**
	 * Recycles and nullifies the stored events; disables the settled state
	 */
	final void reset() {
		// Recycled events return to the pool; nulling them keeps a second reset from recycling
		// twice.
		if (downEvent != null) {
			downEvent.recycle();
			downEvent = null;
		}
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		settled = false;
		inProgress = false;
	}
	
	/**
	 * Returns the current distance between the fingers' coordinates
	 */
	public final float getCurrentSpan() {
		// Computed once per event, e.g. dx 3 and dy 4 give 5.
		if (currentSpan == -1) {
			final float dx = currentDx;
			final float dy = currentDy;
			currentSpan = (float) Math.sqrt(dx*dx + dy*dy);
		}
		return currentSpan;
	}
	
	/**
	 * Returns the previous distance between the fingers' coordinates
	 */
	public final float getPreviousSpan() {
		// Span of the DOWN event's pointers, not of the previous update.
		if (previousSpan == -1) {
			final float dx = previousDx;
			final float dy = previousDy;
			previousSpan = (float) Math.sqrt(dx*dx + dy*dy);
		}
		return previousSpan;
	}
	
	/**
	 * Updates all the fields using newly received event
	 */
	final void updateFromEvent(MotionEvent event) {
		// The old copy is recycled before being replaced so pooled events are not leaked.
		if (previousEvent != null) {
			previousEvent.recycle();
		}
		// obtain makes a copy, since the passed event may be reused after dispatch.
		previousEvent = MotionEvent.obtain(event);
		currentSpan = -1;
		previousSpan = -1;
		cachedAngle = -1;
		
		// Needs downEvent set and both events carrying at least two pointers, as index 1 is read.
		final MotionEvent first = downEvent;
		
		final float px0 = first.getX(0);
		final float py0 = first.getY(0);
		final float px1 = first.getX(1);
		final float py1 = first.getY(1);
		final float cx0 = event.getX(0);
		final float cy0 = event.getY(0);
		final float cx1 = event.getX(1);
		final float cy1 = event.getY(1);
		
		final float pvx = px1 - px0;
		final float pvy = py1 - py0;
		final float cvx = cx1 - cx0;
		final float cvy = cy1 - cy0;
		previousDx = pvx;
		previousDy = pvy;
		currentDx = cvx;
		currentDy = cvy;
		
		// Midpoint of the current pointers: (100,200) and (300,400) give (200,300).
		focusX = cx0 + (cvx * 0.5f);
		focusY = cy0 + (cvy * 0.5f);
		
		// Milliseconds since the DOWN event.
		timeDelta = (event.getEventTime() - first.getEventTime());
		
		pressureSum = (event.getPressure(0) + event.getPressure(1));
		downPressureSum = (first.getPressure(0) + first.getPressure(1));
	}

	/**
	 * Whether a two-finger gesture is in progress
	 */
	public final boolean isInProgress() {
		return inProgress;
	}
	
	/**
	 * Starts a gesture when a second finger goes down, updates it and notifies the listener on
	 * each move, and ends it when a finger goes up or the touch is cancelled
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		if (!inProgress) {
			if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
				reset();
				downEvent = MotionEvent.obtain(event);
				updateFromEvent(event);
				inProgress = true;
			}
		}
		else if (action == MotionEvent.ACTION_MOVE) {
			updateFromEvent(event);
			listener.onGesture(this);
		}
		else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			reset();
		}
		return true;
	}
}

/*
 * Tells whether an activity may still run UI work; a null activity counts as unusable.
 */
package guide.knots;

import android.app.Activity;

public final class ActivityUtils {
	/**
	 * Whether the activity can still show and animate views: false once it is finishing.
	 */
	public static boolean isUsable(Activity activity) {
		return activity != null && !activity.isFinishing();
	}
}

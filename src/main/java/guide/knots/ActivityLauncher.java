/*
 * Routes every activity start in the app through one static call to Activity.startActivity.
 */
package guide.knots;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	/**
	 * Starts the intent from the given activity.
	 */
	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}

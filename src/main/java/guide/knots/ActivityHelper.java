/*
 * Implements Up navigation from the parent that the manifest declares. getParent reads the
 * parent's class name from the package manager, and navigateUp starts that class with the task
 * cleared above it, then finishes the calling activity.
 */
package guide.knots;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ActivityHelper {
	/**
	 * Returns the class name of the activity's parent as the manifest declares it, or null.
	 */
	public static String getParent(Activity activity) {
		try {
			return activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0).parentActivityName;
		}
		catch (PackageManager.NameNotFoundException e) {
			// An activity the package manager cannot find counts as having no parent, so
			// navigateUp then returns false.
			return null;
		}
	}

	/**
	 * Opens the activity's parent, above which the task is cleared, and finishes the activity.
	 * @return false if the activity has no parent
	 */
	public static boolean navigateUp(Activity activity) {
		final String parent = getParent(activity);
		if (parent == null) {
			return false;
		}
		Intent up = new Intent().setClassName(activity, parent);
		// If the parent already runs in the task, the activities above it are finished and that
		// instance comes to the front instead of a new one being stacked.
		up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityLauncher.launch(activity, up);
		activity.finish();
		return true;
	}
}

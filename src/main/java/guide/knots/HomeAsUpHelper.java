/*
 * Decides once whether to show the home-as-up control and caches that answer for the life of the
 * helper.
 */
package guide.knots;

import android.app.Activity;

public final class HomeAsUpHelper {
		
			public final boolean shouldShowHomeAsUp(Activity activity, String newDefaultNavigationMode) {
			// After the first call, both arguments are ignored and the cached value is returned.
			if (initialized) return showHomeAsUp; 
						
			// True unless the mode equals "none" and the activity has no parent; a null mode
			// counts as not "none", giving true.
			showHomeAsUp = !"none".equals(newDefaultNavigationMode) ||(ActivityHelper.getParent(activity) != null);
			initialized = true;
		return showHomeAsUp;
	}
	
	/**
	 * Whether showHomeAsUp has already been computed.
	 */
	private boolean initialized = false;

	/**
	 * Cached result of shouldShowHomeAsUp.
	 */
	private boolean showHomeAsUp;
}

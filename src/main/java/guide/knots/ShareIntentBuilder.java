/*
 * Keeps one share intent per name in a static map shared across the process. An activity sets
 * intent, the menu lists the apps from getApps, and buildIntent copies the intent and aims the
 * copy at the chosen app. Each call queries the package manager again, so an index is only
 * meaningful against a fresh list.
 */
package guide.knots;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the share intent that an activity sets and builds it for one of the apps that take it.
 * There is one builder per name.
 */
final class ShareIntentBuilder {
	/**
	 * Lives as long as the process; access goes through the synchronized get.
	 */
	static final HashMap<String, ShareIntentBuilder> builders = new HashMap<>();
	
	private final Context context;
	
	/**
	 * The intent to share; null until the activity sets it.
	 */
	Intent intent = null;
	
	private ShareIntentBuilder(Context context) {
		this.context = context;
	}
	
	static synchronized ShareIntentBuilder get(Context context, String name) {
		ShareIntentBuilder builder = builders.get(name);
		if (builder == null) {
			// Only the application context is kept, so a builder that outlives an activity holds
			// no reference to that activity.
			builder = new ShareIntentBuilder(context.getApplicationContext());
			builders.put(name, builder);
		}
		return builder;
	}
	
	/**
	 * Returns the {@code ResolveInfo}s of the activities that take the intent.
	 */
	final List<ResolveInfo> getApps() {
		if (intent == null) {
			// Nothing has been set to share yet, so no app can take it.
			return Collections.emptyList();
		}
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}
	
	/**
	 * Returns the intent aimed at the index-th app, or null if there is no such app.
	 */
	final Intent buildIntent(int index) {
		final List<ResolveInfo> apps = getApps();
		// Also covers an unset intent, whose empty list rejects every index, and an index left
		// over from before the list of apps changed.
		if (index < 0 || index >= apps.size()) {
			return null;
		}
		final ActivityInfo app = apps.get(index).activityInfo;
		// A copy, so the stored intent gets no component and still serves the next choice.
		Intent target = new Intent(intent);
		target.setComponent(new ComponentName(app.packageName, app.name));
		return target;
	}
}

/*
 * SlidePanel variant in which each overridden method returns false or 0, so the panel never shows
 * or fills.
 */
package guide.knots;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledSurveyHook extends SlidePanel {
	@Override
	protected final boolean shouldShow() {
		return false;
	}

	@Override
	protected final boolean fillView(Activity activity, View view) {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup panelsContainer, SlideDirection swipe) {
		// Returns false without calling the base class, so no view is inflated or added.
		return false;
	}

	@Override
	protected final int getLayoutResId() {
		return 0;
	}
}

/*
 * A SlidePanel that never appears, because each boolean hook returns false.
 */
package guide.knots;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledPanel extends SlidePanel {
	@Override
	protected final int getLayoutResId() {
		return 0;
	}
	
	@Override
	protected final boolean shouldShow() {
		return false;
	}
	
	@Override
	protected final boolean fillView(Activity activity, View content) {
		return false;
	}
	
	/**
	 * Overriding show skips the base class inflation and slide animation, so the zero layout id is
	 * never inflated.
	 */
	@Override
	public final boolean show(Activity parent, ViewGroup panelHost, SlideDirection direction) {
		return false;
	}
}

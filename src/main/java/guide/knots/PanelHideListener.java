package guide.knots;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that sets a SlidingPanel to GONE when its animation ends; start and repeat do
 * nothing.
 */
final class PanelHideListener implements Animation.AnimationListener {
	final SlidingPanel panel;

	PanelHideListener(SlidingPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		// Holds a strong reference to the panel, unlike the weak-reference hide listener.
		panel.setVisibility(View.GONE); 
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
		/* do nothing */
	}

	@Override
	public final void onAnimationStart(Animation anim) {
		/* do nothing */
	}
}

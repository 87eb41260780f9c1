/*
 * Starts a view's hide animation when run, so the start can be posted or delayed. The animation's
 * listener, not this class, hides the view at the end.
 */
package guide.knots;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the hide animation of a shown panel; the animation's listener hides the view at its end.
 */
final class HideRunnable implements Runnable {
	final View view;
	final Animation animation;

	HideRunnable(View view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void run() {
		view.startAnimation(animation);
	}
}

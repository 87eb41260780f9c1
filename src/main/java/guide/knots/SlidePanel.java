package guide.knots;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A base class to be used for sliding panels. Subclasses must implement at least these methods:
 * {@code getLayoutResId()}, {@code fillView()}, {@code shouldShow()}.
 */
public abstract class SlidePanel {
	PanelHost panelHost;
	boolean visible = false;
	private boolean animating = false;
	
	/**
	 * Should be called when the panel is attached
	 * @param activity the activity panel is attached to
	 */
	protected void onAttach(Activity activity) { }
	
	/**
	 * Whether the panel's content should be shown at the moment of calling.
	 * @return {@code true} if the panel is ready to be shown, {@code false} otherwise
	 */
	protected abstract boolean shouldShow();
	
	/**
	 * Fills the panel with content. Called by the {@code SlidePanel.show} method.
	 * @param content a {@code View} containing the panel's layout
	 * @return {@code true} if the method was called successfully, {@code false} otherwise
	 */
	protected abstract boolean fillView(Activity activity, View content);
	
	/**
	 * Displays the panel and, if the activity is usable, slides it out after a delay
	 * @param parent the parent activity for the panel
	 * @param panelHost the view group to show the panel in
	 * @param direction slide animation direction
	 * @return {@code true} if the panel is shown successfully
	 */
	public boolean show(Activity parent, ViewGroup panelHost, SlideDirection direction) {
		// A null parent or host returns false before anything is inflated.
		if (parent == null || panelHost == null) {
			return false;
		}
		boolean result = false;
		LayoutInflater inf = parent.getLayoutInflater();
		View inflated = null;
		final int layoutId = this.getLayoutResId();
		
		// When shouldShow is false nothing is inflated and show returns false.
		if (shouldShow() && inf != null) {
			// Inflated without a root; the host supplies layout params in addView.
			inflated = inf.inflate(layoutId, null);
			if (inflated != null) {
				// The view is added whatever fillView returns.
				fillView(parent, inflated);
			}
		}
		if (inflated != null) {
			panelHost.addView(inflated);
			Handler h;
			TranslateAnimation a;
			// Directions other than UP and DOWN add the view with no auto-hide.
			switch (direction) {
				case UP:
					// Auto-hide is scheduled only while ActivityUtils.isUsable holds; otherwise
					// the panel stays shown.
					if (ActivityUtils.isUsable(parent)) {
						h = new Handler();
						// Moves by one full own height from where it is: -1 slides up, 1 slides
						// down.
						a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, -1);
						a.setDuration(500);
						a.setInterpolator(new AccelerateInterpolator(1));
						a.setAnimationListener(new HideOnAnimationEndListener(inflated));
						// After 20000 ms HideRunnable gets the view and the 500 ms animation,
						// whose end is handled by the listener.
						h.postDelayed(new HideRunnable(inflated, a), 20000);
					}
					break;
				case DOWN:
					if (ActivityUtils.isUsable(parent)) {
						h = new Handler();
						a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 1);
						a.setDuration(500);
						a.setInterpolator(new AccelerateInterpolator(1));
						a.setAnimationListener(new HideOnAnimationEndListener(inflated));
						h.postDelayed(new HideRunnable(inflated, a), 20000);
					}
					break;
			}
			// True whenever a view was added, whether or not auto-hide was scheduled.
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns a layout file to be inflated to show the panel
	 */
	protected abstract int getLayoutResId();
	
	/**
	 * Should be called when the panel is detached
	 * @param activity the activity the panel is detached from
	 */
	protected void onDetach(Activity activity) { }
	
	/**
	 * Should be called when the panel is destroyed
	 */
	protected void onDestroy(Activity activity) { }
}

/*
 * Animation listener that sets a view to GONE once its animation ends; the start and repeat
 * callbacks do nothing.
 */
package guide.knots;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	final int endVisibility;
	/**
	 * A weak reference, so the listener does not keep the view alive.
	 */
	final WeakReference<View> viewRef;
	
    /**
     * Constructor
     * @param view The view to hide once the animation has finished
     */
    public HideOnAnimationEndListener ( View view ) {
        this.viewRef = new WeakReference<> ( view );
        this.endVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd ( Animation animation ) {
        View view = this.viewRef.get ();
        // If the view was collected before the animation ended, nothing happens.
        if ( view != null ) {
        view.setVisibility ( this.endVisibility );
        }
    }

    @Override
    public final void onAnimationRepeat ( Animation animation ) {
    }

    @Override
    public final void onAnimationStart ( Animation animation ) {
    }
}

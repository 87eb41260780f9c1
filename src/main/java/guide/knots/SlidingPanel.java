/*
 * Holds whether a bottom panel shows and turns that into its visibility. setShown applies a state
 * at once, from the constructor and on restore, while slide animates toward a new one. Both record
 * the target in shown, which the saved state carries across recreation.
 */
package guide.knots;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel at the bottom of a view which slides in and out of it. Whether it shows is kept across
 * a configuration change.
 */
public final class SlidingPanel extends LinearLayout {
	private boolean shown;
	
	public SlidingPanel(Context context, boolean shown) {
		super(context);
		setShown(shown);
	}
	
	final void setShown(boolean shown) {
		this.shown = shown;
		setVisibility(shown ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Slides the panel in from its bottom edge, or out to it; PanelHideListener hides it at the
	 * end of the slide out.
	 */
	final void slide(boolean show) {
		// shown already holds the target once a slide starts, so a repeat call during the
		// animation does nothing, while the opposite call starts a new slide.
		if (show == shown) {
			return;
		}
		shown = show;
		// Y offsets are fractions of the panel's own height: showing moves from 1, fully below, to
		// 0, and hiding moves from 0 to 1.
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, show ? 1 : 0,
				Animation.RELATIVE_TO_SELF, show ? 0 : 1);
		a.setDuration(300);
		if (show) {
			setVisibility(View.VISIBLE);
		}
		else {
			a.setAnimationListener(new PanelHideListener(this));
		}
		startAnimation(a);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.shown = shown;
		return state;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setShown(saved.shown);
	}
	
	/**
	 * Whether the panel shows.
	 */
	public static final class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		
		boolean shown;
		
		SavedState(Parcelable superState) {
			super(superState);
		}
		
		SavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: the superclass state first, then shown
			// as 1 or 0.
			shown = in.readInt() != 0;
		}
		
		@Override
		public final void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(shown ? 1 : 0);
		}
	}
}

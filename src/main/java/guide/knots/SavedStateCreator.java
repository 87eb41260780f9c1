package guide.knots;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SavedState from a parcel and supplies correctly typed arrays.
 */
final class SavedStateCreator implements Parcelable.Creator {
	
	 @Override
	 public final Object createFromParcel(Parcel in) {
		return new SlidingPanel.SavedState(in);
	}

	 @Override
	 public final Object[] newArray (int size) {
		return new SlidingPanel.SavedState[size];
	} 
}

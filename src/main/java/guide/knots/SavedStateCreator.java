/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState objects from a Parcel and allocates
 * arrays of them.
 */
package guide.knots;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {
	
	 @Override
	 public final SlidingPanel.SavedState createFromParcel(Parcel in) {
		return new SlidingPanel.SavedState(in);
	}

	 @Override
	 public final SlidingPanel.SavedState[] newArray (int size) {
		// Slots start as null; the Parcel code fills them.
		return new SlidingPanel.SavedState[size];
	} 
}

package guide.knots;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		// Reads nothing from the parcel; every item comes back newly constructed.
		return new AudioItem();
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new AudioItem[size];
	}
}

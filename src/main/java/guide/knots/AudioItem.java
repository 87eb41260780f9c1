/*
 * Declares an empty parcelable, so parceling writes nothing and CREATOR rebuilds an instance from
 * nothing.
 */
package guide.knots;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable item that carries no data: it writes nothing and is rebuilt by AudioItemCreator.
 */
public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new AudioItemCreator();

	AudioItem() {
	}

	@Override
	public final int describeContents() {
		// 0 means no special contents such as file descriptors.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
	}
}

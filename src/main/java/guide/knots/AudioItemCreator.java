/*
 * Parcelable creator for AudioItem; unmarshalling reads nothing from the parcel and always returns
 * a default instance.
 */
package guide.knots;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator<AudioItem> {
	@Override
	public final AudioItem createFromParcel(Parcel p) {
		return new AudioItem();
	}
	
	@Override
	public final AudioItem[] newArray(int size) {
		return new AudioItem[size];
	}
}

// Stand-in for play-services' parcel reader helper; unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        throw new UnsupportedOperationException();
    }
}

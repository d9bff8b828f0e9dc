// Stand-in for play-services' SafeParcelWriter; unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Parcel;

public final class ParcelHelper {
    public static int beginHeader(Parcel parcel, int id) {
        throw new UnsupportedOperationException();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        throw new UnsupportedOperationException();
    }

    public static void finishHeader(Parcel parcel, int start) {
        throw new UnsupportedOperationException();
    }
}

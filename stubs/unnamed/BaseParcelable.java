// Stand-in for a Play services internal (safe-parcelable base); unreachable from the app's jobs: declaration only.
package unnamed;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

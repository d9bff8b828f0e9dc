// Stand-in for a Parcelable class read through androidx.core's BundleCompat; unreachable from the app's jobs: declaration only.
package unnamed;

public class ParcelableState {
}

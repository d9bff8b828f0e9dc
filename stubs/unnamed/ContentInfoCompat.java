// Stand-in for AndroidX Core's ContentInfoCompat; unreachable from the app's jobs: declaration only.
package unnamed;

public class ContentInfoCompat {
    public ContentInfoWrapper compat;

    public ContentInfoCompat(ContentInfoWrapper compat) {
    }
}

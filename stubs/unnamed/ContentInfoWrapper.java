// Stand-in for AndroidX Core / protobuf / concurrent-futures internals (merged holder); unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.ContentInfo;

public class ContentInfoWrapper {
    public Object factory;
    public Object node;
    public Object behavior;

    public ContentInfoWrapper(ContentInfo info) {
    }

    public ContentInfoWrapper(byte kind) {
    }

    public ContentInfo toContentInfo() {
        throw new UnsupportedOperationException();
    }

    public boolean setException(Throwable throwable) {
        throw new UnsupportedOperationException();
    }
}

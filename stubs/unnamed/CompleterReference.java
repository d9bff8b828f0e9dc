// Stand-in for an AndroidX concurrent-futures internal (completer-held future); unreachable from the app's jobs: declaration only.
package unnamed;

import java.lang.ref.WeakReference;

public class CompleterReference {
    public WeakReference completerRef;
}

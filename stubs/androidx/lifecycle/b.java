// Stand-in for an AndroidX Lifecycle internal (LiveData active-observer bookkeeping); unreachable from the app's jobs: declaration only.
package androidx.lifecycle;

import unnamed.ActiveObserver;

public class b {
    public int c;
    public boolean d;

    public void c(ActiveObserver observer) {
        throw new UnsupportedOperationException();
    }
}

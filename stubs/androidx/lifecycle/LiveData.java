// Stand-in for AndroidX Lifecycle's LiveData (its active-observer bookkeeping); unreachable from the app's jobs: declaration only.
package androidx.lifecycle;

import unnamed.ActiveObserver;

public class LiveData {
    public int activeCount;
    public boolean changingActiveState;

    public void dispatchingValue(ActiveObserver observer) {
        throw new UnsupportedOperationException();
    }
}

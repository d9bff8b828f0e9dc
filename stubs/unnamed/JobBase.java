// Stand-in for a Kotlin coroutines internal (JobSupport); unreachable from the app's jobs: declaration only.
package unnamed;

public class JobBase {
    public JobBase(boolean active) {
    }

    public void attachParent(Object parent) {
        throw new UnsupportedOperationException();
    }

    public ParentHandle getParentHandle() {
        throw new UnsupportedOperationException();
    }

    public boolean handlesFailure() {
        throw new UnsupportedOperationException();
    }

    public boolean completesOnCancel() {
        throw new UnsupportedOperationException();
    }
}

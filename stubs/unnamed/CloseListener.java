// Stand-in for an AndroidX AppCompat internal (action-mode close animation listener); unreachable from the app's jobs: declaration only.
package unnamed;

public interface CloseListener {
    void startClose();

    void markCanceled();

    void finishClose();
}

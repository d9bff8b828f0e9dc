// Stand-in for an AndroidX Core internal (font request callable); unreachable from the app's jobs: declaration only.
package unnamed;

public interface CallableTask {
    Object call() throws Exception;
}

// Stand-in for AndroidX Lifecycle's Lifecycle; unreachable from the app's jobs: declaration only.
package androidx.lifecycle;

public abstract class Lifecycle {
}

// Stand-in for an AndroidX Activity internal (activity-result dispatch bundle); unreachable from the app's jobs: declaration only.
package androidx.activity;

public final class a {
}

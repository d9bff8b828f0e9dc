// Stand-in for Firebase's executor qualifier annotation; unreachable from the app's jobs: declaration only.
package unnamed;

public @interface PrimaryExecutor {
}

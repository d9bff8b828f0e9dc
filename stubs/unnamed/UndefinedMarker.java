// Stand-in for Firebase components' Qualified.Unqualified marker; unreachable from the app's jobs: declaration only.
package unnamed;

public class UndefinedMarker {
}

// Stand-in for Firebase components' Qualified; unreachable from the app's jobs: declaration only.
package unnamed;

public class QualifiedKey {
    public QualifiedKey(Class qualifier, Class type) {
    }
}

// Stand-in for kotlinx.coroutines' Incomplete/NodeList marker; unreachable from the app's jobs: declaration only.
package unnamed;

public interface NodeMarker {
    boolean isTerminal();

    Object asSelf();
}

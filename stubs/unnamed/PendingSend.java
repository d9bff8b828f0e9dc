// Stand-in for kotlinx.coroutines' channel Send; unreachable from the app's jobs: declaration only.
package unnamed;

public interface PendingSend {
    Object takeElement();
}

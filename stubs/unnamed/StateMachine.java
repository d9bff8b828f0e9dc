// Stand-in for a coroutine state-machine local; unreachable from the app's jobs: declaration only.
package unnamed;

public class StateMachine {
}

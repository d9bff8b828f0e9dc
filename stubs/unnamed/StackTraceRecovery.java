// Stand-in for kotlinx.coroutines' DiagnosticCoroutineContextException; unreachable from the app's jobs: declaration only.
package unnamed;

public class StackTraceRecovery extends RuntimeException {
    public StackTraceRecovery(CoroutineContext context) {
    }
}

// Stand-in for a library suspend-function owner; unreachable from the app's jobs: declaration only.
package unnamed;

public class SuspendLambdaInvoker {
    public Object invoke(Object value, ContinuationBranchB continuation) {
        throw new UnsupportedOperationException();
    }
}

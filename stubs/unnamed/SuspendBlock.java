// Stand-in for kotlin's SuspendLambda (datastore edit lambda); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class SuspendBlock implements Resumable {
    public SuspendBlock(int arity, Resumable completion) {
    }

    public Object invoke(Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    public Resumable create(Resumable completion, Object value) {
        throw new UnsupportedOperationException();
    }

    public Object invokeSuspend(Object result) {
        throw new UnsupportedOperationException();
    }
}

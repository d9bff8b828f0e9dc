// Stand-in for kotlin's SuspendLambda (Firebase Sessions lambda); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class SuspendLambda implements Continuation {
    public SuspendLambda(int arity, Continuation completion) {
    }

    public Object invoke(Object first, Object second) {
        throw new UnsupportedOperationException();
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException();
    }

    public Object invokeSuspend(Object result) {
        throw new UnsupportedOperationException();
    }
}

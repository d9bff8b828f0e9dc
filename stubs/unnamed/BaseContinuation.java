// Stand-in for a Kotlin coroutines internal (continuation state-machine base); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class BaseContinuation {
    public BaseContinuation(BaseContinuation completion) {
    }

    public Object invokeSuspend(Object result) {
        throw new UnsupportedOperationException();
    }

    public Object resumeWith(Object result) {
        throw new UnsupportedOperationException();
    }

    public Object ignore(Object result) {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for a Kotlin coroutines internal (suspend function owner); unreachable from the app's jobs: declaration only.
package unnamed;

public interface Coroutine {
    Object resume(Object value, BaseContinuation continuation);

    Object resume(BaseContinuation continuation);

    Object invokeSuspend(BaseContinuation continuation);
}

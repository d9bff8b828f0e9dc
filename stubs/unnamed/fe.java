// Stand-in for a Kotlin coroutines internal (Continuation); unreachable from the app's jobs: declaration only.
package unnamed;

public interface fe {
    le e();

    void f(Object result);
}

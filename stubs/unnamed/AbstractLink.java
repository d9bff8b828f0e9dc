// Stand-in for a Kotlin coroutines internal (lock-free list atomic operation base); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class AbstractLink {
    public void linkNext(Object expected, Object node) {
        throw new UnsupportedOperationException();
    }

    public void tryComplete(Object ref, Object prepareResult) {
        throw new UnsupportedOperationException();
    }

    public LiteralNode prepare(Object ref) {
        throw new UnsupportedOperationException();
    }
}

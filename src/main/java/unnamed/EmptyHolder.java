/*
 * Holds one shared EmptyHolder instance, created once when the class loads.
 */
package unnamed;

public final class EmptyHolder extends Objects2 {
    public static final EmptyHolder EMPTY;

    public EmptyHolder() {
    }

    static {
        EmptyHolder provider = new EmptyHolder();
        EMPTY = provider;
    }
}

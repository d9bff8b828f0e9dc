// Stand-in for kotlin's error(message): throws IllegalStateException.
package unnamed;

public final class Errors {
    public static void illegalState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}

package unnamed;

/**
 * Parser behind KeyMapper kind 0. No present code creates that kind, so there is nothing to parse
 * for.
 */
public final class KeyParser {
    private KeyParser() {
    }

    public static Object parse(String text) {
        throw new UnsupportedOperationException("KeyMapper kind 0 is not used");
    }
}

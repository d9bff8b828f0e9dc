/*
 * Kind 0 parses a string through KeyParser; other kinds ignore the value and return a random
 * integer.
 */
package unnamed;

public final class KeyMapper implements ValueFunction {
    public final byte kind;

    public KeyMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                String text = (String) obj;
                // getClass throws NullPointerException on null input.
                text.getClass();
                return KeyParser.parse(text);
            default:
                obj.getClass();
                // Result lies in 65536 to 2147483647, above the 16-bit range.
                return Integer.valueOf(65536 + DispatcherFactory.DEFAULT_HOLDER.random().nextInt(2147418112));
        }
    }
}

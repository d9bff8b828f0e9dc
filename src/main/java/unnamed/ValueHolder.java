/*
 * Immutable Wrapper that holds a single Payload in a public final field.
 */
package unnamed;

public final class ValueHolder implements Wrapper {
    public final Payload value;

    public ValueHolder(Payload value) {
        this.value = value;
    }
}

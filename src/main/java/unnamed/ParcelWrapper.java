/*
 * Builder that only wraps the given message, adding nothing to GeneratedBuilder.
 */
package unnamed;

public final class ParcelWrapper extends GeneratedBuilder {
    public ParcelWrapper(ProtoMessage message) {
        super(message);
    }
}

// Stand-in for kotlin.sequences.ConstrainedOnceSequence.
package unnamed;

/**
 * Kotlin's version throws on a second iteration, but nothing here checks for that.
 */
public final class ServiceSequence {
    public final ServiceIterable source;

    public ServiceSequence(ServiceIterable source) {
        this.source = source;
    }
}

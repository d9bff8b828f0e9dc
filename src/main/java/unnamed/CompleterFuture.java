/*
 * A future whose pending description reads a Completer through futureRef's reference. Once that
 * Completer has been collected, the text says so instead of showing its tag.
 */
package unnamed;

public final class CompleterFuture extends BaseFuture {
    public final CompleterReference futureRef;

    public CompleterFuture(CompleterReference futureRef) {
        this.futureRef = futureRef;
    }

    @Override
    public final String pendingToString() {
        Completer completer = (Completer) this.futureRef.completerRef.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        } else {
            return "tag=[" + completer.tag + "]";
        }
    }
}

/*
 * Builder for BillingPurchaseInfo messages whose mergeFrom first makes the working instance
 * mutable, then merges the reader's fields into it.
 */
package unnamed;

public final class MergingBuilder extends GeneratedBuilder {
    public MergingBuilder(LiteMessage generatedMessage) {
        super(generatedMessage);
    }

    public final void mergeFrom(CodedReader codedReader) {
        ensureMutable();
        BillingPurchaseInfo.mergeFrom((BillingPurchaseInfo) this.instance, codedReader);
    }
}

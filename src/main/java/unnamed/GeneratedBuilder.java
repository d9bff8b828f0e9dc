/*
 * Builds a message copy-on-write from an immutable default instance, with a working instance from
 * dynamicMethod(4). ensureMutable copies a frozen working instance into a fresh one before edits.
 * build freezes and validates it, and clone hands the frozen instance to a new builder from
 * dynamicMethod(5).
 */
package unnamed;

public abstract class GeneratedBuilder implements Cloneable {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;

    public GeneratedBuilder(LiteMessage generatedMessage) {
        this.defaultInstance = generatedMessage;
        // A mutable default instance is rejected, because every fresh working copy is made from
        // it.
        if (generatedMessage.isMutable()) {
            BillingLog2.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = (LiteMessage) generatedMessage.dynamicMethod(4);
    }

    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        // Replace a frozen instance with a fresh copy that can be modified.
        LiteMessage generatedMessage = (LiteMessage) this.defaultInstance.dynamicMethod(4);
        LiteMessage generatedMessage2 = this.instance;
        Schema schema = SchemaCache.instance.getSchema(generatedMessage.getClass());
        // The schema copies every field of the frozen instance into the new one, so earlier edits
        // survive.
        schema.mergeFrom(generatedMessage, generatedMessage2);
        this.instance = generatedMessage;
    }

    public final LiteMessage build() {
        LiteMessage generatedMessage;
        if (this.instance.isMutable()) {
            LiteMessage generatedMessage2 = this.instance;
            SchemaCache.instance.getSchema(generatedMessage2.getClass()).makeImmutable(generatedMessage2);
            generatedMessage2.markImmutable();
            generatedMessage = this.instance;
        } else {
            generatedMessage = this.instance;
        }
        // A message that fails the initialization check raises UninitializedException instead of
        // being returned.
        if (LiteMessage.isInitialized(generatedMessage, true)) {
            return generatedMessage;
        }
        throw new UninitializedException();
    }

    @Override
    public final Object clone() {
        GeneratedBuilder generatedBuilder = (GeneratedBuilder) this.defaultInstance.dynamicMethod(5);
        LiteMessage generatedMessage = this.instance;
        // Freezing first lets both builders share one instance; the next edit on either copies it
        // through ensureMutable.
        if (generatedMessage.isMutable()) {
            SchemaCache.instance.getSchema(generatedMessage.getClass()).makeImmutable(generatedMessage);
            generatedMessage.markImmutable();
            generatedMessage = this.instance;
        }
        generatedBuilder.instance = generatedMessage;
        return generatedBuilder;
    }
}

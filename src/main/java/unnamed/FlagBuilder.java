/*
 * Builder for a flag message.
 */
package unnamed;

public final class FlagBuilder extends GeneratedBuilder {
    public final void setEnabled(boolean z) {
        // ensureMutable must run before each write to the wrapped instance, here and in reset.
        ensureMutable();
        FlagMessage.setEnabled((FlagMessage) this.instance, z);
    }

    public final void reset() {
        ensureMutable();
        FlagMessage.clear((FlagMessage) this.instance);
    }

    public FlagBuilder(ProtoMessage message) {
        super(message);
    }
}

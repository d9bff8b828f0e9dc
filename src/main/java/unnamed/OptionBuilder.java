/*
 * Builder for an options message: addItem appends a built config and addEntry sets the flags from
 * a built flag builder, each checking mutability first.
 */
package unnamed;

public final class OptionBuilder extends GeneratedBuilder {
    public final void addItem(ConfigBuilder file) {
        ensureMutable();
        OptionsMessage.addConfig((OptionsMessage) this.instance, (Config) file.build());
    }

    public final void addEntry(FlagBuilder flag) {
        ensureMutable();
        OptionsMessage.setFlags((OptionsMessage) this.instance, (FlagMessage) flag.build());
    }

    public OptionBuilder(ProtoMessage message) {
        super(message);
    }
}

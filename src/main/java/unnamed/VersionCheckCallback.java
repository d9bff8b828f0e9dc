package unnamed;

/** What runs after the version check started on resume: nothing further. */
public final class VersionCheckCallback implements Task {
    public final byte kind;

    public VersionCheckCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        return kotlin.Unit.INSTANCE;
    }
}

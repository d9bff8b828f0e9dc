package unnamed;

/** The backspace key's tap task; the key's own touch listener does the deleting. */
public final class DeleteTask implements Task {
    public final byte kind;

    public DeleteTask(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}

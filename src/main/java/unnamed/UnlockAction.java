package unnamed;

/** Runs a tile action once the device has been unlocked. */
public final class UnlockAction implements Runnable {
    public final Object target;
    public final byte kind;

    public UnlockAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Runnable) target).run();
    }
}

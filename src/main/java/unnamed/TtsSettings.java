package unnamed;

/** Whether reading aloud is on for the account, and at what speed. */
public final class TtsSettings {
    public final boolean enabled;
    public final float speechRate;

    public TtsSettings(boolean enabled, float speechRate) {
        this.enabled = enabled;
        this.speechRate = speechRate;
    }
}

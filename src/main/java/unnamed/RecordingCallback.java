package unnamed;

/** Called when a recording reaches its maximum length. */
public interface RecordingCallback {
    void onMaxDuration();
}

package unnamed;

/**
 * Result of the microphone permission request made when the main screen first shows. Either
 * answer is fine there: the keyboard asks again when it needs the microphone.
 */
public final class SimpleCallback implements Listener {
    public final byte kind;

    public SimpleCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object granted) {
    }
}

package unnamed;

/** Text the server extracted from a shared document, or the error; truncated when cut short. */
public final class ExtractionResult {
    public final String text;
    public final String error;
    public final boolean ok;
    public final boolean truncated;

    public ExtractionResult(String text, String error, boolean ok, boolean truncated) {
        this.text = text;
        this.error = error;
        this.ok = ok;
        this.truncated = truncated;
    }
}

package unnamed;

/**
 * Text the server extracted from a shared link: on success a title (may be null), the text and
 * the kind of page; otherwise an error message. The last argument is unused.
 */
public final class ExtractResult {
    public final boolean success;
    public final String title;
    public final String text;
    public final String kind;
    public final String error;

    public ExtractResult(boolean success, String title, String text, String kind, String error, int unused) {
        this.success = success;
        this.title = title;
        this.text = text;
        this.kind = kind;
        this.error = error;
    }
}

package unnamed;

/**
 * What a voice command works on, taken when the recording stops: the source text and where the
 * command's output goes (the selection, the whole field, or the workspace's result field), with
 * the field it was taken from.
 */
public final class KeyboardSession {
    public static final int SELECTION = 0;
    public static final int FIELD = 1;
    public static final int WORKSPACE = 2;

    public final int target;
    public final String sourceText;
    public final String packageName;
    public final int fieldId;

    public KeyboardSession(int target, String sourceText, String packageName, int fieldId) {
        this.target = target;
        this.sourceText = sourceText;
        this.packageName = packageName;
        this.fieldId = fieldId;
    }
}

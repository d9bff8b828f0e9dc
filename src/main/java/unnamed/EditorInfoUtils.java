package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtils {
    private EditorInfoUtils() {
    }

    /** The editor's action id (imeOptions masked by IME_MASK_ACTION); 0 without an editor. */
    public static int imeAction(EditorInfo info) {
        return info == null ? 0 : info.imeOptions & EditorInfo.IME_MASK_ACTION;
    }
}

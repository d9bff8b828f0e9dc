package unnamed;

import android.view.inputmethod.InputMethodSubtype;

/** One row of the keyboard chooser. */
public final class ChooserOption {
    public final String id;
    public final InputMethodSubtype subtype;
    public final String label;
    public final String subtitle;
    public final boolean selected;

    public ChooserOption(String id, InputMethodSubtype subtype, String label, String subtitle, boolean selected) {
        this.id = id;
        this.subtype = subtype;
        this.label = label;
        this.subtitle = subtitle;
        this.selected = selected;
    }
}

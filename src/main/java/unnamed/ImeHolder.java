package unnamed;

import com.galradex.justsay.JustSayIME;

/**
 * The keyboard's hooks into the service, one per kind: 0 the input connection and 1 the editor
 * info (both read through {@link #ime}), 2 delete before the cursor (answers whether anything was
 * deleted), 3 the Enter key, 4 the keyboard chooser, 5 the app's keyboard settings.
 */
public final class ImeHolder implements Task {
    public final JustSayIME ime;
    public final byte kind;

    public ImeHolder(JustSayIME ime, byte kind) {
        this.ime = ime;
        this.kind = kind;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        switch (kind) {
            case 2:
                return JustSayIME.deleteBeforeCursor(ime);
            case 3:
                return JustSayIME.performEnter(ime);
            case 4:
                return JustSayIME.showKeyboardChooser(ime);
            case 5:
                return JustSayIME.openSettings(ime);
            default:
                return kotlin.Unit.INSTANCE;
        }
    }

    public final Object get() {
        return invoke();
    }
}

/*
 * A two-argument callback whose work depends on variant. Variant 0 has JustSayIME switch to the
 * given keyboard and subtype, using the stored IME and InputMethodManager. Any other variant
 * writes a language form part, plus an optional source_text part, to a multipart stream with the
 * given boundary.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.galradex.justsay.JustSayIME;

import java.io.DataOutputStream;

public final class LanguageTask implements ChooserCallback {

    public final byte variant;

    public final Object first;

    public final Object second;

    public LanguageTask(Object first, Object second, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // first and second hold different types in each variant, so a wrong variant for the stored
        // values fails with a ClassCastException.
        switch (this.variant) {
            case 0:
                return JustSayIME.switchToKeyboard((JustSayIME) first, (InputMethodManager) second, (String) obj, (InputMethodSubtype) obj2);
            default:
                String language = (String) first;
                String sourceText = (String) second;
                DataOutputStream out = (DataOutputStream) obj;
                String boundary = (String) obj2;
                TranscribeClient.writeTextPart(out, boundary, "language", language);
                // The source_text part is only written when a source text was given.
                if (sourceText != null) {
                    TranscribeClient.writeTextPart(out, boundary, "source_text", sourceText);
                }
                return UnitValue.INSTANCE;
        }
    }
}

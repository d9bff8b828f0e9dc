package unnamed;

import java.util.HashMap;
import java.util.Locale;

/** Letter trigram scores of one letter set (asset letters/<set>.bin). */
public final class LetterModel {
    public static final HashMap cache = new HashMap();

    public final String alphabet;
    public final byte[] table;
    public final int size;

    public LetterModel(String alphabet, byte[] table) {
        this.alphabet = alphabet;
        this.table = table;
        this.size = alphabet.length();
    }

    /** Index in the alphabet of the back-th character from the end of text; 0 when absent. */
    public final int indexAt(CharSequence text, int back) {
        int pos = text.length() - back;
        if (pos < 0) {
            return 0;
        }
        int index = alphabet.indexOf(String.valueOf(text.charAt(pos)).toLowerCase(Locale.ROOT));
        return index < 0 ? 0 : index;
    }
}

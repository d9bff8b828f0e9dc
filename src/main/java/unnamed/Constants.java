/*
 * Holds the DEFAULT constant, set to zero when the class loads.
 */
package unnamed;

import java.util.Locale;

public abstract class Constants {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        new Locale("", "");
        new Locale("", "");
    }
}

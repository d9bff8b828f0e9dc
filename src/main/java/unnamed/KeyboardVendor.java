package unnamed;

/** Whose keyboard is the default one, which picks the switching guide to show. */
public enum KeyboardVendor {
    SAMSUNG,
    GENERIC
}

package unnamed;

/**
 * What the keyboard chooser calls with the chosen input method id and its subtype (null for a row
 * without one). Implementers override either name.
 */
public interface ChooserCallback {
    default Object invoke(Object id, Object subtype) {
        return apply(id, subtype);
    }

    default Object apply(Object id, Object subtype) {
        return invoke(id, subtype);
    }
}

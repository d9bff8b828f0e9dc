/*
 * Immutable value holder for a keyboard layout: rows, an alternates map, a cyrillic flag and a
 * currency character, with equals, hashCode and toString over all four.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

public final class KeyboardLayout {
    public final boolean cyrillic;

    public final List rows;

    public final char currency;
    public final LinkedHashMap alts;

    /**
     * The list and map are stored as passed, so later changes the caller makes to them show
     * through this layout.
     */
    public KeyboardLayout(List list, LinkedHashMap linkedHashMap, boolean z, char c2) {
        this.rows = list;
        this.alts = linkedHashMap;
        this.cyrillic = z;
        this.currency = c2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardLayout)) {
            return false;
        }
        KeyboardLayout other = (KeyboardLayout) obj;
        // The alts comparison follows Map.equals, so two maps with the same entries in a different
        // insertion order still count as equal.
        return this.rows.equals(other.rows) && this.alts.equals(other.alts) && this.cyrillic == other.cyrillic && this.currency == other.currency;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order rows, alts, cyrillic, currency with multiplier 31,
        // matching the fields that equals compares.
        return Character.hashCode(this.currency) + ((Boolean.hashCode(this.cyrillic) + ((this.alts.hashCode() + (this.rows.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Layout(rows=" + this.rows + ", alts=" + this.alts + ", cyrillic=" + this.cyrillic + ", currency=" + this.currency + ")";
    }
}

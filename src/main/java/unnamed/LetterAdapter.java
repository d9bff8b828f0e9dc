package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Learned touch offsets for kb_letters_adapt: for each of the 9 cells of KeyboardPreviewController's
 * grid an x,y pair, in key sizes, kept in prefs "kb_letters_adapt_data".
 */
public final class LetterAdapter {
    public final SharedPreferences prefs;
    public final float[] table = new float[18];

    public LetterAdapter(Context context) {
        this.prefs = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE);
        reset();
    }

    /** Reloads the table from storage; nothing stored gives zero offsets. */
    public final void reset() {
        java.util.Arrays.fill(table, 0.0F);
        String stored = prefs.getString("kb_letters_adapt_data", null);
        if (stored == null) {
            return;
        }
        String[] parts = stored.split(",");
        for (int i = 0; i < parts.length && i < table.length; i++) {
            try {
                table[i] = Float.parseFloat(parts[i]);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** Moves the cell's offsets toward the press by the given rate, and stores the table. */
    public final void record(float x, float y, float rate, int cell) {
        table[cell * 2] += (x - table[cell * 2]) * rate;
        table[cell * 2 + 1] += (y - table[cell * 2 + 1]) * rate;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < table.length; i++) {
            if (i > 0) {
                out.append(',');
            }
            out.append(table[i]);
        }
        prefs.edit().putString("kb_letters_adapt_data", out.toString()).apply();
    }
}

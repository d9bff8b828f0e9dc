package unnamed;

/** A letter press kept for learning: its offset from the key centre in key sizes, and its grid cell. */
public final class PendingPress {
    public final float x;
    public final float y;
    public final int level;

    public PendingPress(float x, float y, int level) {
        this.x = x;
        this.y = y;
        this.level = level;
    }
}

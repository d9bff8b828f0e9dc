package unnamed;

/**
 * Receives delta, mode and position updates. A position comes as an int with a float.
 */
public interface ValueListener
{
    void onDelta(final int p0);

    void onMode(final int p0);

    void onPosition(final int p0, final float p1);
}

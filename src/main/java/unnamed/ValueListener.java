/*
 * Callback for delta, mode, and position-with-offset updates.
 */
package unnamed;

public interface ValueListener
{
    void onDelta(final int delta);

    void onMode(final int mode);

    void onPosition(final int position, final float offset);
}

// Stand-in for kotlin.random's platform default-random holder.
package unnamed;

import java.util.Random;

public final class DefaultPlaceholder {
    private final Random random = new Random();

    public Random random() {
        return random;
    }
}

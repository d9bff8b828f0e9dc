// Stand-in for Firebase components' LazySet; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Collection;

public class ValueAccumulator {
    public Collection values;
    public Collection pending;
}

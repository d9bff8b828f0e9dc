/*
 * Closes everything held by each registered BaseState, then empties the registry. For each state,
 * the values of its closeables map and then its resources are closed quietly, each under that
 * collection's own lock. The state is cleared once both are done.
 */
package unnamed;

import java.io.Closeable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class CloseableRegistry {
    /**
     * Insertion-ordered, so states are closed in the order they were registered.
     */
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final void closeAll() {
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            BaseState baseState = (BaseState) it.next();
            synchronized (baseState.closeables) {
                Iterator it2 = baseState.closeables.values().iterator();
                while (it2.hasNext()) {
                    BaseState.closeQuietly(it2.next());
                }
            }
            synchronized (baseState.resources) {
                Iterator it3 = baseState.resources.iterator();
                while (it3.hasNext()) {
                    BaseState.closeQuietly((Closeable) it3.next());
                }
            }
            baseState.clear();
        }
        this.entries.clear();
    }
}

/*
 * A list node that can never be removed: canRemove returns false and removeNode throws.
 */
package unnamed;

public class HeadNode extends Node {
    @Override
    public final boolean canRemove() {
        return false;
    }

    @Override
    public final boolean removeNode() {
        throw new IllegalStateException("head cannot be removed");
    }
}

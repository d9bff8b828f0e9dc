/*
 * An empty final subclass that adds nothing and only inherits Leaf's behavior.
 */
package unnamed;

public final class NoOpLeaf extends Leaf {
}

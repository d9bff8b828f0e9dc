// Stand-in for kotlin.collections.AbstractCollection (type only).
package unnamed;

public abstract class BaseCollection {
}

// Stand-in for kotlin's iterator-backed sequence (Iterator.asSequence); nextFunction is the generator-sequence step of the same merged class.
package unnamed;

import java.util.Iterator;

public final class ServiceIterable implements Iterable {
    public final Iterator source;
    public Object nextFunction;

    public ServiceIterable(Iterator source, byte kind) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}

/*
 * Adapts an EntryList to Iterable; each iterator() call builds a new EntryIterator over the same
 * source.
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements Iterable, Traversable {
    
    public final EntryList source;
    
    public ObjectIterable(EntryList source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator(){
        return new EntryIterator(source);
    }
}

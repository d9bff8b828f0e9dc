package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields an endless sequence: the first value is a random integer from 65536 up, and each later
 * value is the previous one passed through the source's KeyMapper. state -2 means nothing has been
 * computed yet, -1 means the last value was consumed, and 1 means a value is ready; computeNext
 * always sets 1, so hasNext never returns false.
 */
public final class SetIterator implements Iterator, Traversable {
    public Object value;
    public int state = -2;
    public final ServiceIterable source;

    public SetIterator(ServiceIterable source) {
        this.source = source;
    }

    public final void computeNext() {
        Object res;
        if (this.state == -2) {
            res = Integer.valueOf(65536 + DispatcherFactory.DEFAULT_HOLDER.random().nextInt(2147418112));
        } else {
            // The source's nextFunction must be a KeyMapper, or the cast throws.
            KeyMapper mapper = (KeyMapper) this.source.nextFunction;
            Object current = this.value;
            current.getClass();
            res = mapper.apply(current);
        }
        this.value = res;
        this.state = 1;
    }

    public final boolean hasNext() {
        if (this.state < 0) {
            computeNext();
        }
        return this.state == 1;
    }

    public final Object next() {
        if (this.state < 0) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object res = this.value;
        res.getClass();
        // Marking the value consumed makes the next call derive a fresh value from it.
        this.state = -1;
        return res;
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

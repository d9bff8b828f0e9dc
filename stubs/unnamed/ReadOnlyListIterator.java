// Stand-in for protobuf-lite's UnmodifiableLazyStringList list iterator; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.ListIterator;

/**
 * Every method throws, unlike protobuf-lite's, which reads through the delegate and throws only
 * for remove, set and add.
 */
public class ReadOnlyListIterator implements ListIterator {
    public ListIterator delegate;

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasPrevious() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object previous() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int nextIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int previousIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}

/*
 * Presents a GrowableList as a random-access, read-only list of strings. Reads, size and iteration
 * go straight to the backing list, so changes made to it later show through. Iterators are
 * ReadOnlyIterator and ReadOnlyListIterator wrappers around the backing iterators. getRaw and
 * getUnmodifiableList read the backing items list directly, without the String cast.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyStringList extends AbstractList implements UnmodifiableList, RandomAccess {
    public final GrowableList backing;

    public ReadOnlyStringList(GrowableList growableList) {
        this.backing = growableList;
    }

    @Override
    public final Object get(int i) {
        // Throws ClassCastException if the backing element is not a String.
        return (String) this.backing.get(i);
    }

    @Override
    public final int size() {
        return this.backing.size();
    }

    @Override // unnamed.UnmodifiableList
    public final void rejectAdd(ByteData data) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.UnmodifiableList
    public final UnmodifiableList view() {
        return this;
    }

    @Override // unnamed.UnmodifiableList
    public final Object getRaw(int i) {
        return this.backing.items.get(i);
    }

    @Override // unnamed.UnmodifiableList
    public final List getUnmodifiableList() {
        return Collections.unmodifiableList(this.backing.items);
    }

    @Override
    public final Iterator iterator() {
        ReadOnlyIterator readOnlyIterator = new ReadOnlyIterator();
        readOnlyIterator.delegate = this.backing.iterator();
        return readOnlyIterator;
    }

    @Override
    public final ListIterator listIterator(int i) {
        ReadOnlyListIterator readOnlyListIterator = new ReadOnlyListIterator();
        readOnlyListIterator.delegate = this.backing.listIterator(i);
        return readOnlyListIterator;
    }
}

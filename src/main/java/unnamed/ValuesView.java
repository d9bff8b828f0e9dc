/*
 * Presents the values of a MapStore as a java.util.Collection that reads and writes through to the
 * store. Adding is unsupported, while clear, remove, removeAll and retainAll delete entries from
 * the store itself. size, isEmpty and toArray read the store's current contents by index.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView implements Collection {
   public final MapStore map;

   public ValuesView(MapStore map) {
      this.map = map;
   }

   @Override
   public boolean add(Object e) {
      // Additions are rejected; this view can change the store only by removing.
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean addAll(Collection c) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void clear() {
      this.map.clear();
   }

   @Override
   public boolean contains(Object element) {
      // Membership comes from the store's indexOf, where any index of 0 or more means present.
      return this.map.indexOf(element) >= 0;
   }

   @Override
   public boolean containsAll(Collection elements) {
      // Returns false at the first missing element; an empty argument yields true.
      for (Object it : elements) {
         if (!this.contains(it)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean isEmpty() {
      return this.map.isEmpty();
   }

   @Override
   public Iterator iterator() {
      return new MapStoreIterator(this.map, (byte) 1);
   }

   @Override
   public boolean remove(Object element) {
      MapStore store = this.map;
      // Removes only the entry indexOf finds, so each duplicate value needs its own call.
      int idx = store.indexOf(element);
      if (idx >= 0) {
         store.removeAt(idx);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean removeAll(Collection elements) {
      MapStore store = this.map;
      int size = store.size;

      boolean modified = false;

      for(int i = 0; i < size; ++i) {
         if (elements.contains(store.valueAt(i))) {
            // After removeAt, i and size step back by one so the same index is tested again and
            // the loop bound follows the smaller store. With values [a, b, c] and argument {a, b},
            // and later entries shifting down, index 0 is checked for a, then b, then c, leaving
            // [c].
            store.removeAt(i);
            --i;
            --size;
            modified = true;
         }
      }

      return modified;
   }

   @Override
   public boolean retainAll(Collection c) {
      MapStore store = this.map;
      int size = store.size;

      boolean modified = false;

      for(int i = 0; i < size; ++i) {
         if (!c.contains(store.valueAt(i))) {
            // Steps back after each removal, as removeAll does, but drops the values the argument
            // lacks.
            store.removeAt(i);
            --i;
            --size;
            modified = true;
         }
      }

      return modified;
   }

   @Override
   public int size() {
      return this.map.size;
   }

   @Override
   public Object[] toArray(Object[] array) {
      MapStore store = this.map;
      int size = store.size;

      Object[] result;
      // A too-small array is replaced by a new one of the same component type sized to the store;
      // otherwise the given array is filled in place.
      if (array.length < size) {
         result = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
      } else {
         result = array;
      }

      for(int i = 0; i < size; ++i) {
         result[i] = store.valueAt(i);
      }

      // Writes a null just after the last value when room remains; for example, length 5 and size
      // 3 set index 3 to null and leave index 4 as it was.
      if (result.length > size) {
         result[size] = null;
      }

      return result;
   }

   @Override
   public Object[] toArray() {
      MapStore store = this.map;
      int size = store.size;
      // Returns a new Object array with exactly size entries, in index order.
      Object[] array = new Object[size];

      for(int i = 0; i < size; ++i) {
         array[i] = store.valueAt(i);
      }

      return array;
   }
}

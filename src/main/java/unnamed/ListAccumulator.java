/*
 * Makes a message's list field writable in place before elements are appended. The field is read
 * and replaced by raw offset through UnsafeAccess, and the extra capacity argument sizes any new
 * list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListAccumulator extends AbstractSchemaBase {
  /**
   * The runtime class of a list from Collections.unmodifiableList, used to spot read-only JDK
   * lists.
   */
  public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

  // Returns a mutable list stored at the field offset, replacing empty or read-only lists with a growable copy.
  public static final List mutableListAt(Object message, long offset, int i) {
    List list = (List) UnsafeAccess.getObject(offset, message);
    if (list.isEmpty()) {
      AbstractList lazyStringArrayList;
      // An empty UnmodifiableList is swapped for a GrowableList, and any other empty list for an
      // ArrayList, both sized i.
      lazyStringArrayList = list instanceof UnmodifiableList ? new GrowableList(i) : new ArrayList(i);
      UnsafeAccess.putObject(offset, message, lazyStringArrayList);
      return lazyStringArrayList;
    }
    if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
      ArrayList arrayList = new ArrayList(list.size() + i);
      arrayList.addAll(list);
      UnsafeAccess.putObject(offset, message, arrayList);
      return arrayList;
    }
    if (list instanceof ReadOnlyStringList) {
      GrowableList lazyStringArrayList2 = new GrowableList(list.size() + i);
      lazyStringArrayList2.addAll((ReadOnlyStringList) list);
      UnsafeAccess.putObject(offset, message, lazyStringArrayList2);
      return lazyStringArrayList2;
    }
    return list;
  }
}

/*
 * Returns the set CollectionsFactory.intArraySet supplies, typed for int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {

  public static Set<int[]> emptyIntArraySet() {
    return CollectionsFactory.intArraySet();
  }

}

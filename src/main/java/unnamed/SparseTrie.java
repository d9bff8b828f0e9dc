package unnamed;

import android.util.SparseArray;

public final class SparseTrie {
  public MatchState value;
  public final SparseArray children;

  public SparseTrie(int initialCapacity) {
    this.children = new SparseArray(initialCapacity);
  }

  // Adds a path keyed by the state's values from index up to maxDepth, storing the state at its end.
  public final void insert(MatchState state, int index, int maxDepth) {
    // Each level is keyed by state.keyAt at that depth, covering index through maxDepth inclusive.
    // Index 0 with maxDepth 2 creates three levels below this node. Inserting the same path again
    // replaces the stored state.
    int stateId = state.keyAt(index);
    SparseArray mapChildren = this.children;
    SparseTrie child = (SparseTrie) mapChildren.get(stateId);
    if (child == null) {
      child = new SparseTrie(1);
      mapChildren.put(state.keyAt(index), child);
    }

    if (maxDepth > index) {
      child.insert(state, index + 1, maxDepth);
    } else {
      child.value = state;
    }
  }
}

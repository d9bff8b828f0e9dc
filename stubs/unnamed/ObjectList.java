// Stand-in for androidx.collection's MutableObjectList; unreachable from the app's jobs: declaration only.
package unnamed;

public class ObjectList {
    public int size;
    public Object[] content;
}

// Stand-in for datatransport's SQLiteEventStore holder; unreachable from the app's jobs: declaration only.
package unnamed;

public class StoreHolder {
    public Object databaseHolder;
}

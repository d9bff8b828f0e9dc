// Stand-in for a Firebase datatransport internal (SQLite event store); unreachable from the app's jobs: declaration only.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    public Clock clock;

    public SQLiteDatabase getDatabase() {
        throw new UnsupportedOperationException();
    }

    public Iterable query(BillingCallback callback) {
        throw new UnsupportedOperationException();
    }

    public interface Clock {
        long getTime();
    }
}

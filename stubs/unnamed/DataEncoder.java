// Stand-in for a Firebase encoders internal (JSON data encoder); unreachable from the app's jobs: declaration only.
package unnamed;

public class DataEncoder {
    public Object config;
}

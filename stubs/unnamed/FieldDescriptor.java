// Stand-in for a Firebase encoders internal (FieldDescriptor); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Map;

public final class FieldDescriptor {
    public FieldDescriptor(String name, Map properties) {
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, null);
    }
}

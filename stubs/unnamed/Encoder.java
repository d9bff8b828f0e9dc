// Stand-in for a Firebase encoders internal (ObjectEncoder); unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}

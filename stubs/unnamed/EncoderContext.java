// Stand-in for a Firebase encoders internal (ObjectEncoderContext); unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.IOException;

public interface EncoderContext {
    void add(FieldDescriptor field, Object value) throws IOException;
}

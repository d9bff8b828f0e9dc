// Stand-in for firebase-encoders' ObjectEncoderContext; unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}

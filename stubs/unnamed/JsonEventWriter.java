// Stand-in for a Firebase encoders internal (JSON object encoder context); unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.Writer;
import java.util.Map;

public final class JsonEventWriter {
    public Writer writer;

    public JsonEventWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
    }

    public void add(Object value) {
        throw new UnsupportedOperationException();
    }

    public void finish() {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for a Firebase encoders internal (JSON encoder config); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.Map;

public class EncoderConfig {
    public Map objectEncoders;
    public Map valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}

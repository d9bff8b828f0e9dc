// Stand-in for protobuf-lite's Internal.UTF_8; unreachable from the app's jobs: declaration only.
package unnamed;

import java.nio.charset.Charset;

public final class ProtoUtil {
    public static Charset UTF_8;
}

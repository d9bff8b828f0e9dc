// Stand-in for protobuf-lite's InvalidProtocolBufferException; unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.IOException;

public class ProtocolDataException extends IOException {
    public static ProtocolDataException create() {
        throw new UnsupportedOperationException();
    }
}

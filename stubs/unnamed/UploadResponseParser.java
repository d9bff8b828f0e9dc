// Stand-in for datatransport's CCT LogResponse.fromJson; unreachable from the app's jobs: declaration only.
package unnamed;

import java.io.Reader;

public final class UploadResponseParser {
    public static Response parse(Reader reader) {
        throw new UnsupportedOperationException();
    }

    public static class Response {
        public long nextRequestMillis;
    }
}

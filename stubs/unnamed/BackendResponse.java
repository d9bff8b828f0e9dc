// Stand-in for a Firebase datatransport internal (CCT HTTP response); unreachable from the app's jobs: declaration only.
package unnamed;

import java.net.URL;

public final class BackendResponse {
    public BackendResponse(int code, URL redirect, long nextRequestMillis) {
    }
}

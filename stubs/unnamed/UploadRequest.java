// Stand-in for datatransport's CCT upload request / Uploader; unreachable from the app's jobs: declaration only.
package unnamed;

import java.net.URL;

public class UploadRequest {
    public URL url;
    public String apiKey;
    public Object payload;

    public void upload(TransportInfo transport, int attempt, boolean force) {
        throw new UnsupportedOperationException();
    }
}

// Stand-in for an AndroidX Emoji2 internal (font request metadata loader); unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Executor;

public class FontRequestWorker {
    public Object lock;
    public Executor executor;

    public void load(Object callback) {
        throw new UnsupportedOperationException();
    }
}

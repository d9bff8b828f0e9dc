// Stand-in for an AndroidX Emoji2 internal (font request config); unreachable from the app's jobs: declaration only.
package unnamed;

public class FontResult {
    public FontRequestWorker loader;
}

// Stand-in for protobuf-lite's ExtensionSchemas; unreachable from the app's jobs: declaration only.
package unnamed;

public final class SkuFlags {
    public static SkuFlag DEFAULT;
}

// Stand-in for datatransport's ExternalPrivacyContext (AutoValue base); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class PrivacyContext {
}

// Stand-in for datatransport's ExternalPRequestContext; unreachable from the app's jobs: declaration only.
package unnamed;

public class PrivacyRequest {
}

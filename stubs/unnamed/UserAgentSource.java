// Stand-in for Firebase's UserAgentPublisher; unreachable from the app's jobs: declaration only.
package unnamed;

public class UserAgentSource {
}

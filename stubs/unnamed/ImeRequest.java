// Stand-in for a library internal (request type matched by TokenMatcher); unreachable from the app's jobs: declaration only.
package unnamed;

public class ImeRequest {
}

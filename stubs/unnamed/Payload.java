// Stand-in for Firebase's FirebaseApp; unreachable from the app's jobs: declaration only.
package unnamed;

public class Payload {
    public String getAppId() {
        throw new UnsupportedOperationException();
    }
}

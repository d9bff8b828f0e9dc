// Stand-in for Firebase Installations' token and id calls; unreachable from the app's jobs: declaration only.
package unnamed;

import java.util.concurrent.Future;

public interface Installations {
    Future<Token> getToken();

    Future<String> getId();

    final class Token {
        public String token;
    }
}

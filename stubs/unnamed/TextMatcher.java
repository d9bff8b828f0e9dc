// Stand-in for emoji2's EmojiProcessor callback; unreachable from the app's jobs: declaration only.
package unnamed;

public interface TextMatcher {
    Object resolve();

    boolean matches(CharSequence input, int start, int end, MatchState state);
}

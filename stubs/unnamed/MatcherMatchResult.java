// Stand-in for kotlin.text's MatcherMatchResult, which the stdlib keeps private: the matcher, its input and the cached group values.
package unnamed;

import java.util.regex.Matcher;

public final class MatcherMatchResult {
    public final Object matcher;
    public final Object input;
    public Object groupValues;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}

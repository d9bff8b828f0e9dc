// Stand-in for kotlin.text.MatcherMatchResult.groupValues (obfuscated name): an unmatched group is "".
package unnamed;

import java.util.regex.Matcher;

public final class wy {
    public final i6 match;

    public wy(i6 match) {
        this.match = match;
    }

    public Object get(int index) {
        String group = ((Matcher) match.b).group(index);
        return group != null ? group : "";
    }
}

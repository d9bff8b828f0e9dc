// Stand-in for kotlin.text's MatcherMatchResult.groupValues, which the stdlib keeps private: an unmatched group is "".
package unnamed;

import java.util.regex.Matcher;

public final class GroupValues {
    public final MatcherMatchResult match;

    public GroupValues(MatcherMatchResult match) {
        this.match = match;
    }

    public Object get(int index) {
        String group = ((Matcher) match.matcher).group(index);
        return group != null ? group : "";
    }
}

// Stand-in for kotlin.text.MatcherMatchResult (obfuscated name): b = matcher, c = input, d = cached group values.
package unnamed;

import java.util.regex.Matcher;

public final class i6 {
    public final Object b;
    public final Object c;
    public Object d;

    public i6(Matcher matcher, CharSequence input) {
        this.b = matcher;
        this.c = input;
    }
}

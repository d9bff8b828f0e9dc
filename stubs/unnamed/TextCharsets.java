// Stand-in for kotlin.text.Charsets under another name.
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public class TextCharsets {
    public static final Charset UTF_8 = Charsets.UTF_8;
}

// Stand-in for kotlin.text.Charsets under another name: the constants of TextCharsets.
package unnamed;

public final class Encodings extends TextCharsets {
}

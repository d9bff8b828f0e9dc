// Stand-in for kotlin.Pair under another name (a version name and its download URL, a legal page's title and body).
package unnamed;

public final class AudioFormat extends ValuePair {
    public AudioFormat(Object first, Object second) {
        super(first, second);
    }
}

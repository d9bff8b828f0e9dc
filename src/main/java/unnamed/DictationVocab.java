package unnamed;

import java.util.List;

/** The unique vocabulary words, and how many repeats were dropped. */
public final class DictationVocab {
    public final List words;
    public final int count;

    public DictationVocab(List words, int count) {
        this.words = words;
        this.count = count;
    }
}

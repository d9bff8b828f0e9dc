package unnamed;

import java.util.List;

/** The vocabulary words kept within the limits, and how many unique words the limits left out. */
public final class CommandVocab {
    public final List words;
    public final int count;

    public CommandVocab(List words, int count) {
        this.words = words;
        this.count = count;
    }
}

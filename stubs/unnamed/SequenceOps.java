// Stand-in for kotlin.sequences.SequencesKt.toList.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequenceOps {
    public static List collect(ServiceSequence sequence) {
        List items = new ArrayList();
        for (Object item : sequence.source) {
            items.add(item);
        }
        return items;
    }
}

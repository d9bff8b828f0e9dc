// Stand-in for androidx.core's Typeface callback; unreachable from the app's jobs: declaration only.
package unnamed;

import android.graphics.Typeface;

public interface TypefaceConsumer {
    void accept(Typeface typeface);
}

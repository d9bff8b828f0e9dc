// Stand-in for AppCompat's AppCompatSpinner; unreachable from the app's jobs: declaration only.
package unnamed;

import android.content.Context;
import android.widget.Spinner;

public class ThemedSpinner extends Spinner {
    public Popup popupImpl;

    public ThemedSpinner(Context context) {
        super(context);
    }

    public Popup getInternalPopup() {
        throw new UnsupportedOperationException();
    }

    public interface Popup {
        boolean isShowing();

        void show(int textDirection, int textAlignment);
    }
}

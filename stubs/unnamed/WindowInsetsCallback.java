package unnamed;

import android.view.View;

/** Stand-in for AndroidX's OnApplyWindowInsetsListener, over {@link WindowInsetsData}. */
public interface WindowInsetsCallback {
    WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets);
}

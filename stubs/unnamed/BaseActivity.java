package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Stand-in for AndroidX's AppCompatActivity (through ComponentActivity), the base of the app's
 * screens. AndroidX is not served here; this keeps only what the app's screens call.
 */
public class BaseActivity extends ResultBaseActivity {
    /** The screen created last: the night-mode and locale stand-ins reach the system through it. */
    public static WeakReference<Activity> active = new WeakReference<>(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = new WeakReference<>(this);
    }
}

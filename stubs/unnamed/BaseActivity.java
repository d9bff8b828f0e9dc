package unnamed;

import android.app.Activity;

/**
 * Stand-in for AndroidX's AppCompatActivity (through ComponentActivity), the base of the app's
 * screens. AndroidX is not served here; this keeps only what the app's screens call.
 */
public class BaseActivity extends Activity {
}

// Stand-in for AppCompat's AppCompatActivity, the same class as BaseActivity.
package androidx.appcompat.app;

import unnamed.BaseActivity;

public class AppCompatActivity extends BaseActivity {
}

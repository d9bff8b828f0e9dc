// Stand-in for AndroidX's AppCompatActivity under its renamed name, the same class as BaseActivity.
package unnamed;

public class l3 extends BaseActivity {
}

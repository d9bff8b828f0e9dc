// Stand-in for androidx.lifecycle's ReportFragment; unreachable from the app's jobs: declaration only.
package unnamed;

import android.app.Fragment;

public class ReportFragment extends Fragment {
    public Object listener;
}

// Stand-in for androidx.core's AccessibilityNodeInfoCompat; unreachable from the app's jobs: declaration only.
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeProvider {
    public AccessibilityNodeInfo nodeInfo;
}

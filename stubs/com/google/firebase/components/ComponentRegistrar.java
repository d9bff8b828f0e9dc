// Stand-in for Firebase's ComponentRegistrar; unreachable from the app's jobs: declaration only.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}

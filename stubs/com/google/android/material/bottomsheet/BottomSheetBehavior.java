// Stand-in for Material's BottomSheetBehavior (state field); unreachable from the app's jobs: declaration only.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int state;
}

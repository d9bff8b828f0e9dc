// Stand-in for Material's MaterialButton (renamed members); unreachable from the app's jobs: declaration only.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public int C;

    public MaterialButton(Context context) {
        super(context);
    }

    public void r() {
        throw new UnsupportedOperationException();
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class MeasuredScrollView extends ScrollView {

    public final DpScaler dpScaler;

    public MeasuredScrollView(DpScaler dpScaler, Context context) {
        super(context);
        this.dpScaler = dpScaler;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is limited to at most the scaled size of 380.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.dpScaler.intDp(380), View.MeasureSpec.AT_MOST));
    }
}

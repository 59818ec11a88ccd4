package app.ui.util;

import O5.s_2;

import android.util.TypedValue;
import android.view.View;

public abstract class ViewDimens {

    /**
     * Unit 1 is dip. At a display density of 2.0, 16 dp gives 32 px.
     */
    public static final float dpToPx(View view, float dp) {
        s_2.h(view, "<this>");
        return TypedValue.applyDimension(1, dp, view.getResources().getDisplayMetrics());
    }
}

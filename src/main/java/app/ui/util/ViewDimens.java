package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.TypedValue;
import android.view.View;

public abstract class ViewDimens {

    /**
     * The unit is dip. At a display density of 2.0, 16 dp gives 32 px.
     */
    public static final float dpToPx(View view, float dp) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}

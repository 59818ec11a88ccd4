package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.TypedValue;
import android.view.View;

public abstract class ViewDimens {

    /**
     * Unit 1 is dip. At a display density of 2.0, 16 dp gives 32 px.
     */
    public static final float dpToPx(View view, float dp) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return TypedValue.applyDimension(1, dp, view.getResources().getDisplayMetrics());
    }
}

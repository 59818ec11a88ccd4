/*
 * An AppCompatImageView that only adds null checks: the constructor rejects a null context after
 * the superclass is built, and onDraw rejects a null canvas before leaving all drawing to the
 * superclass.
 */
package com.norravo.common.viewlib.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class FlexibleBackgroundImageView extends AppCompatImageView {
    public FlexibleBackgroundImageView(Context context, AttributeSet attributeSet) {
        // XML inflation comes through here with no default style attribute.
        this(context, attributeSet, 0);
    }

    public FlexibleBackgroundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
    }
}

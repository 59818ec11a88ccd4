/*
 * A text view that paints its text with a two-color linear gradient read from XML attributes. When
 * attributes are present, the constructor stores the colors and angle, sets hasGradient and builds
 * the shader at once. onSizeChanged rebuilds the shader whenever the view is resized, because the
 * gradient's end points are pixel positions tied to the current size. The shader is set on the
 * text paint, so it colors all text this view draws. Built without attributes, the view keeps its
 * plain text paint.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.elsanor.zentenix.phone.ios.R;

public final class GradientTextView
extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * True only after the constructor has read gradient attributes; it gates the rebuild in
     * onSizeChanged.
     */
    private boolean hasGradient;
    private int gradientStartColor;
    private int gradientEndColor;
    private float gradientAngle;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (hasGradient) {
            applyGradient(gradientStartColor, gradientEndColor, gradientAngle);
        }
    }

    // Gradient line through the center at the given angle, sized to the view or, before layout, to the text.
    private final void applyGradient(int startColor, int endColor, float angle) {
        Float viewWidth;
        Float viewHeight;
        if (getWidth() > 0) {
            viewWidth = (float) getWidth();
        } else {
            viewWidth = null;
        }
        Float width = Float.valueOf(
                viewWidth != null
                        ? viewWidth.floatValue()
                        : getPaint().measureText(getText().toString())
        );
        if (getHeight() > 0) {
            viewHeight = (float) getHeight();
        } else {
            viewHeight = null;
        }
        Float height = Float.valueOf(viewHeight != null
                ? viewHeight.floatValue()
                : getTextSize());
        double radians = Math.toRadians(angle);
        // The end points lie on a line through the box center at the angle in degrees, with y
        // pointing down. For a 200 by 50 box, angle 0 runs from (0, 25) to (200, 25), left to
        // right, and angle 90 runs from (100, 0) to (100, 50), top to bottom.
        float startX = (float) (width.floatValue() / ((double) 2) * (1 - Math.cos(radians)));
        float startY = (float) (height.floatValue() / ((double) 2) * (1 - Math.sin(radians)));
        float endX = (float) (width.floatValue() / ((double) 2) * (1 + Math.cos(radians)));
        float endY = (float) (height.floatValue() / ((double) 2) * (1 + Math.sin(radians)));
        // CLAMP extends each end color past its end point.
        getPaint().setShader(
                new LinearGradient(
                startX,
                startY,
                endX,
                endY,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.CLAMP)
        );
    }

    public /* synthetic */ GradientTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defConstructorMarker) {
        // Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0, as
        // Kotlin default arguments do.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public GradientTextView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and uses 0 as the default style attribute.
        this(context, attributeSet, 0, 4, null);
    }

    public GradientTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                            attributeSet,
                            R.styleable.GradientTextView
            );
            // These are the GradientTextView attributes: start color, end color and angle. A missing color reads as 0, which is fully transparent.
            int color = typedArray.getColor(R.styleable.GradientTextView_gradientStartColor, 0);
            int color2 = typedArray.getColor(R.styleable.GradientTextView_gradientEndColor, 0);
            float angle = typedArray.getFloat(R.styleable.GradientTextView_gradientAngle, 0.0f);
            // The TypedArray is recycled right after its three reads and is not touched again.
            typedArray.recycle();
            gradientStartColor = color;
            gradientEndColor = color2;
            gradientAngle = angle;
            hasGradient = true;
            applyGradient(color, color2, angle);
        }
    }
}

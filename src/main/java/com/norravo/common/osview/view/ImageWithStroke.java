/*
 * Draws an image clipped to a rounded rectangle, then outlines that same rectangle with a stroke.
 * Stroke width, color and corner radius start at 1dp, a color resource and 8dp, and XML attributes
 * can override each of them. onSizeChanged builds the shared bounds and clip path. onDraw uses
 * them for both the clip and the border. setCornerRadius rebuilds the path when only the radius
 * changes.
 */
package com.norravo.common.osview.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


import com.elsanor.zentenix.phone.ios.R;
import ads.extensions.AdsUtilsKt;

public final class ImageWithStroke extends AppCompatImageView {

    private final Paint strokePaint;
    private final Path clipPath;
    private final RectF bounds;

    private int strokeWidth = 0;
    private int strokeColor = 0;
    private float cornerRadius = 0f;

    public ImageWithStroke(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ImageWithStroke(
            Context context,
            AttributeSet attr,
            int defStyleAttr
    ) {
        super(context, attr, defStyleAttr);

        // These pixel defaults are the fallbacks for the attribute reads below when an attribute
        // is absent.
        strokeWidth = AdsUtilsKt.dpToPxInt(1, context);
        strokeColor = context.getColor(R.color.image_stroke);
        cornerRadius = AdsUtilsKt.dpToPxInt(8, context);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint;

        this.clipPath = new Path();
        this.bounds = new RectF();

        if (attr != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attr, R.styleable.ImageWithStroke, 0, 0);

            try {
                // Attribute values read here are already in pixels, unlike setCornerRadius, which
                // takes dp.
                strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ImageWithStroke_strokeWidth, strokeWidth);
                strokeColor = typedArray.getColor(R.styleable.ImageWithStroke_strokeColor, strokeColor);
                cornerRadius = typedArray.getDimension(R.styleable.ImageWithStroke_cornerRadius, cornerRadius);
            } finally {
                typedArray.recycle();
            }
        }

        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    // Bits set in mask mark the arguments that keep their default value
    public ImageWithStroke(Context context, AttributeSet attr, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int state;

        // Clip the image to the internal rounded corners
        state = canvas.save();
        canvas.clipPath(clipPath);

        try {
            super.onDraw(canvas);
        } finally {
            // The clip is restored before the border is drawn, so the outer half of the stroke,
            // which lies past the clip path, is not cut off.
            canvas.restoreToCount(state);
        }

        // Draw the outer border
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke keeps the centered stroke inside the view. With a 3px
        // stroke and w = 100, the bounds run from 1.5 to 98.5, so the stroke covers 0 to 100.
        bounds.set(
                strokeWidth / 2f, //left
                strokeWidth / 2f, //top
                w - strokeWidth / 2f, //right
                h - strokeWidth / 2f //bottom
        );

        // For clip the image to the internal rounded corners
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public final void setCornerRadius(int cRadius) {
        Context context = getContext();
        // The argument is in dp and is converted here, so setCornerRadius(8) matches the 8dp
        // default, while the XML attribute is read in pixels.
        this.cornerRadius = AdsUtilsKt.dpToPxInt(cRadius, context);
        // onSizeChanged doesn't run when the size stays, so the clip takes the new radius here.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        invalidate();
        requestLayout();
    }

}

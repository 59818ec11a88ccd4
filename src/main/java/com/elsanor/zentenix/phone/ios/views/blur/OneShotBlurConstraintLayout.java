/*
 * Draws a blurred snapshot of another view behind this layout's children, cropped to the part of
 * that view this layout covers on screen. updateBlurTargetView captures and blurs the target once,
 * stores the bitmap and requests a redraw. On every frame, dispatchDraw compares the two views'
 * screen positions and copies the matching region of the bitmap into this view's bounds. That copy
 * is drawn under a rounded clip with an optional sweep-gradient border, and the children are drawn
 * after it. The tint, corner radii, blur radius and border flag come from XML attributes read in
 * the constructor.
 */
package com.elsanor.zentenix.phone.ios.views.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import capture.ViewBitmaps;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.ViewAnimations;
import com.launcherios.blur.NativeBlur;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class OneShotBlurConstraintLayout extends ConstraintLayout {
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Path clipPath = new Path();
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight values in the order Path.addRoundRect expects: the x and y radius for top-left,
     * top-right, bottom-right, then bottom-left.
     */
    private final float[] cornerRadii = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    private Bitmap blurBitmap;
    private View blurTargetView;
    private int blurRadius = 10;
    /**
     * Set after the first successful capture; from then on updateBlurTargetView only swaps the
     * target reference and keeps the stored bitmap.
     */
    private boolean blurApplied;
    /**
     * Shared scratch array for getLocationOnScreen; dispatchDraw copies each view's position out
     * of it before the next call overwrites it.
     */
    private final int[] locationBuffer = new int[2];
    private final Paint borderPaint;
    private boolean showBorder;
    private final float gradientRotation = 90f;

    private final DisplayMetrics displayMetrics;
    /**
     * White at several alpha levels, each paired with a sweep position between 0 and 1;
     * dispatchDraw turns these pairs into the colour and stop arrays of the border's
     * SweepGradient.
     */
    private final List<Pair<Integer, Float>> gradientStops = CollectionsKt.listOf(
            new Pair<>(Integer.valueOf(ColorUtils.setAlphaComponent(-1, 10)), Float.valueOf(0.08f)),
            new Pair<>(Integer.valueOf(ColorUtils.setAlphaComponent(-1, 255)), Float.valueOf(0.42f)),
            new Pair<>(Integer.valueOf(ColorUtils.setAlphaComponent(-1, 0)), Float.valueOf(0.58f)),
            new Pair<>(Integer.valueOf(ColorUtils.setAlphaComponent(-1, 255)), Float.valueOf(0.92f)),
            new Pair<>(Integer.valueOf(ColorUtils.setAlphaComponent(-1, 0)), Float.valueOf(1.0f))
    );

    public static final Companion Companion = new Companion();

    public static final class Companion { private Companion() {} }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // ConstraintLayout 1.1.3 has no defStyleRes constructor; defStyleRes is always 0 from the others.
        super(context, attributeSet, defStyleAttr);
        displayMetrics = getContext().getResources().getDisplayMetrics();

        // Half-transparent stroke 2 dp wide; its shader is replaced with a newly built gradient on
        // every draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        Context context2 = getContext();
        paint.setStrokeWidth(ViewAnimations.dpToPx(2, context2));
        paint.setAlpha(128);
        borderPaint = paint;

        // Without attributes no colour filter is set at all, so the blur is drawn untinted.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OneShotBlurConstraintLayout);
            try {
                if (typedArray.hasValue(0)) {
                    setBlurColor(typedArray.getColor(0, context.getColor(R.color.dark_60_percent)));
                } else {
                    setBlurColor(context.getColor(R.color.dark_60_percent));
                }

                // Index 1 fills all eight radii; the per-corner attributes below are read after
                // it, so each one overrides it for its own corner.
                if (typedArray.hasValue(1)) {
                    float dimension = typedArray.getDimension(1, 0f);
                    for (int i3 = 0; i3 < cornerRadii.length; i3++) {
                        cornerRadii[i3] = dimension;
                    }
                }
                // Each corner attribute fills both the x and the y slot of one corner, e.g. index
                // 4 writes slots 0 and 1, the top-left corner.
                if (typedArray.hasValue(4)) {
                    cornerRadii[0] = typedArray.getDimension(4, 0f);
                    cornerRadii[1] = cornerRadii[0];
                }
                if (typedArray.hasValue(5)) {
                    cornerRadii[2] = typedArray.getDimension(5, 0f);
                    cornerRadii[3] = cornerRadii[2];
                }
                if (typedArray.hasValue(3)) {
                    cornerRadii[4] = typedArray.getDimension(3, 0f);
                    cornerRadii[5] = cornerRadii[4];
                }
                if (typedArray.hasValue(2)) {
                    cornerRadii[6] = typedArray.getDimension(2, 0f);
                    cornerRadii[7] = cornerRadii[6];
                }
                if (typedArray.hasValue(6)) {
                    blurRadius = typedArray.getInteger(6, 10);
                }
                if (typedArray.hasValue(7)) {
                    showBorder = typedArray.getBoolean(7, false);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    private void setBlurBitmap(Bitmap blurredBitmap) {
        this.blurBitmap = blurredBitmap;
        postInvalidate();
    }

    /**
     * The target is stored even when it has no size yet, so dispatchDraw can still track its
     * position. The capture is skipped until the target is laid out and succeeds at most once. A
     * failed capture or blur is only logged and leaves blurApplied false, so a later call tries
     * again.
     */
    public final void updateBlurTargetView(View blurTarget) {
        blurTargetView = blurTarget;

        if (blurTarget.getWidth() <= 0 || blurTarget.getHeight() <= 0) return;
        if (blurApplied) return;

        try {
            // The capture is blurred in place, and that same bitmap object is the one stored for
            // drawing.
            Bitmap captured = ViewBitmaps.captureView(blurTarget, true);
            NativeBlur.blur(captured, blurRadius, captured.getHeight());
            setBlurBitmap(captured);
            blurApplied = true;
        } catch (Exception e) {
            Log.e("OneShotBlurConstraint", "updateBlurTargetView: ", e);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (blurBitmap != null) {
            // The blur is drawn only with a live bitmap and a known target; otherwise only the
            // children are drawn.
            if (!blurBitmap.isRecycled() && blurTargetView != null) {
                int saveCount = canvas.save();
                blurDraw:
                try {
                    getLocationOnScreen(locationBuffer);
                    int myLeft = locationBuffer[0];
                    int myTop = locationBuffer[1];

                    View targetView = blurTargetView;
                    // The target's position overwrites the shared buffer, which is why this view's
                    // coordinates were copied out first.
                    targetView.getLocationOnScreen(locationBuffer);
                    int targetLeft = locationBuffer[0];
                    int targetTop = locationBuffer[1];

                    // Map this view's on-screen bounds, relative to the target, into blur bitmap coordinates
                    float ratio = 0.125f;
                    srcRect.set(
                            (int) ((myLeft - targetLeft) * ratio),
                            (int) ((myTop - targetTop) * ratio),
                            (int) ((myLeft + viewWidth - targetLeft) * ratio),
                            (int) ((myTop + viewHeight - targetTop) * ratio)
                    );

                    // Leaving the try still runs finally, so the canvas save is always undone, and
                    // the children are still drawn below.
                    if (srcRect.isEmpty()) {
                        break blurDraw;
                    }

                    // The selected bitmap region is stretched to fill this view's whole bounds.
                    dstRect.set(0, 0, viewWidth, viewHeight);

                    if (dstRect.isEmpty()) {
                        break blurDraw;
                    }

                    clipPath.reset();
                    // Rebuilt on every frame from the current size, so a resize needs no extra
                    // handling.
                    clipPath.addRoundRect(0f, 0f, viewWidth, viewHeight, cornerRadii, Path.Direction.CW);

                    int[] colors = CollectionsKt.toIntArray(
                            CollectionsKt.map(gradientStops, it -> it.getFirst())
                    );
                    float[] stops = CollectionsKt.toFloatArray(
                            CollectionsKt.map(gradientStops, it -> it.getSecond())
                    );
                    // The centre uses integer division, so a width of 301 px centres the sweep at
                    // x 150.
                    SweepGradient gradient = new SweepGradient(viewWidth / 2, viewHeight / 2, colors, stops);
                    Matrix matrix = new Matrix();
                    // Rotating by gradientRotation (90 degrees) about the same centre turns the
                    // angle at which the sweep's stops begin.
                    matrix.postRotate(gradientRotation, viewWidth / 2, viewHeight / 2);
                    gradient.setLocalMatrix(matrix);
                    borderPaint.setShader(gradient);

                    // The clip covers both the bitmap and the border, and restoreToCount in
                    // finally removes it before the children are drawn.
                    canvas.clipPath(clipPath);
                    Bitmap bitmapToDraw = blurBitmap;
                    canvas.drawBitmap(bitmapToDraw, srcRect, dstRect, blurPaint);

                    if (showBorder) {
                        Rect rect = dstRect;
                        RectF rectF = new RectF(rect);
                        Context context = getContext();
                        // The border uses a fixed 36 dp corner radius, independent of cornerRadii.
                        float dpToPx = ViewAnimations.dpToPx(36, context);
                        Context context2 = getContext();
                        canvas.drawRoundRect(rectF, dpToPx, ViewAnimations.dpToPx(36, context2), borderPaint);
                    }
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }
        }
        // Children are drawn last, on top of the blur, whether or not the blur was drawn.
        super.dispatchDraw(canvas);
    }

    /**
     * SRC_ATOP composites the colour over the bitmap's pixels while keeping each pixel's alpha,
     * which tints the blur; a translucent colour lets the blur show through.
     */
    public final void setBlurColor(int i) {
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP);
        blurPaint.setColorFilter(colorFilter);
    }
}

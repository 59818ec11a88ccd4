/*
 * Draws a two-state switch: a rounded background whose color blends between the off and on colors,
 * and a thumb that slides between the two ends. The checked flag changes at once. progress is
 * animated from 0 to 1 through the static switchProgressProperty and says how far the drawing has
 * moved toward the new state. A click toggles with animation. Every setChecked call reports the
 * value to the check-change listener, even a call that leaves the state unchanged; that listener
 * starts as NoOpCheckChangeListener.
 */
package com.norravo.common.osview.view;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.RangesKt;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;
import android.view.ViewGroup;

import com.elsanor.zentenix.phone.ios.R;

/**
 * OsSwitchView
 * Toggle switch with smooth animation and automatic layout sizing.
 */
public final class OsSwitchView extends View {

    private final Paint paint;
    private final int onColor;
    private final int offColor;
    private final int thumbColor;
    private final float cornerRadius;
    private final float thumbRadius;
    private final float padding;
    private final float thumbWidth;

    private boolean checked;
    private Animator animator;
    private Function2<? super OsSwitchView, ? super Boolean, kotlin.Unit> checkChangeListener = NoOpCheckChangeListener.INSTANCE;
    private float progress = 1F; // progress of the last state change, 1f when settled

    public OsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        onColor = context.getColor(R.color.switch_on);
        offColor = context.getColor(R.color.switch_off);
        thumbColor = context.getColor(R.color.switch_thumb);
        Resources res = context.getResources();
        cornerRadius = res.getDimensionPixelSize(R.dimen.switch_corner_radius);
        thumbRadius = res.getDimensionPixelSize(R.dimen.switch_thumb_radius);
        padding = res.getDimensionPixelSize(R.dimen.switch_padding);
        thumbWidth = res.getDimensionPixelSize(R.dimen.switch_thumb_width);

        this.setOnClickListener(view -> {
            // Mask bit 1 marks animated as omitted, so the false passed here is replaced and each
            // click toggles with animation.
            toggle$default(this, false, 1, null);
        });
    }

    private void startToggleAnimation() {
        // Cancelling the running animator keeps two animators from writing progress at once. The
        // new one always starts at 0, so a toggle in mid-animation sends the thumb back to the
        // opposite end before it travels again.
        Animator previous = this.animator;
        if (previous != null) {
            previous.cancel();
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this,
                switchProgressProperty, 0f, 1f);
        objectAnimator.setDuration(300L);
        objectAnimator.start();
        animator = objectAnimator;
    }

    private int blendColor(float ratio, int fromColor, int toColor) {
        // Each channel is unpacked by shift and mask; the mask also drops the sign bits that >>
        // copies in for colors with alpha above 127.
        int fromA = (fromColor >> 24) & 0xFF;
        int fromR = (fromColor >> 16) & 0xFF;
        int fromG = (fromColor >> 8) & 0xFF;
        int fromB = fromColor & 0xFF;

        int toA = (toColor >> 24) & 0xFF;
        int toR = (toColor >> 16) & 0xFF;
        int toG = (toColor >> 8) & 0xFF;
        int toB = toColor & 0xFF;

        // Each channel is blended linearly and truncated: blending red 0 into 255 at ratio 0.5
        // gives 127. The clamping keeps every channel in 0..255 even for a ratio outside 0..1.
        int a = (int) (fromA + (toA - fromA) * ratio);
        int r = (int) (fromR + (toR - fromR) * ratio);
        int g = (int) (fromG + (toG - fromG) * ratio);
        int b = (int) (fromB + (toB - fromB) * ratio);

        a = RangesKt.coerceIn(a, 0, 255);
        r = RangesKt.coerceIn(r, 0, 255);
        g = RangesKt.coerceIn(g, 0, 255);
        b = RangesKt.coerceIn(b, 0, 255);

        return Color.argb(a, r, g, b);
    }

    public static void setChecked$default(OsSwitchView view, boolean value, boolean animated, int mask, Object marker) {
        // Mask bit 2 marks animated as omitted, and it then defaults to true.
        if ((mask & 2) != 0) {
            animated = true;
        }

        view.setChecked(value, animated);
    }

    public static void toggle$default(OsSwitchView view, boolean animated, int mask, Object marker) {
        if ((mask & 1) != 0) {
            animated = true;
        }

        view.toggle(animated);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final Function2<? super OsSwitchView, ? super Boolean, kotlin.Unit> getCheckChangeListener() {
        return this.checkChangeListener;
    }

    public final void setChecked(boolean value, boolean animated) {
        // The state is stored before any animation, so onDraw already draws toward the new state.
        // Only a real change starts the animation.
        boolean changed = this.checked != value;
        this.checked = value;
        if (animated) {
            if (changed) {
                this.startToggleAnimation();
            }
        } else {
            // Without animation, any running animator is cancelled and progress snaps to 1, the
            // settled look.
            Animator oldAnimator = animator;
            if (oldAnimator != null) {
                oldAnimator.cancel();
            }

            progress = 1f;
            invalidate();
        }

        // Invoked on every call, whether or not the state changed.
        checkChangeListener.invoke(this, value);
    }

    /** Kotlin's default form: animated unless told otherwise. */
    public final void setChecked(boolean value) {
        setChecked(value, true);
    }

    public final void toggle(boolean animated) {
        this.setChecked(!this.checked, animated);
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (float)this.getWidth();
        float height = (float)this.getHeight();
        // thumbDiff is the thumb's travel. With width 50, padding 2 and thumbWidth 26 it is 20. At
        // progress 0.5 both states put the thumb's left edge at 12; at progress 1 it reaches 2
        // when off and 22 when on.
        float thumbDiff = width - this.padding * 2.0F - this.thumbWidth;
        // The color runs from the previous state's color to the new state's color as progress
        // rises.
        int blendColor = this.checked ? this.blendColor(this.progress, this.offColor, this.onColor) : this.blendColor(this.progress, this.onColor, this.offColor);

        this.paint.setColor(blendColor);
        canvas.drawRoundRect(0F, 0F, width, height, this.cornerRadius, this.cornerRadius, this.paint);

        float left = this.checked ? width - this.padding - this.thumbWidth - thumbDiff * (1.0F - this.progress) : this.padding + thumbDiff * (1.0F - this.progress);
        float top = this.padding; // thumb nằm giữa
        this.paint.setColor(this.thumbColor);
        // The thumb fills the height between the top and bottom padding.
        canvas.drawRoundRect(left, top, left + this.thumbWidth, height - this.padding, this.thumbRadius, this.thumbRadius, this.paint);
    }

    public final void setCheckChangeListener(Function2<? super OsSwitchView, ? super Boolean, kotlin.Unit> listener) {
        this.checkChangeListener = listener;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // -2 is WRAP_CONTENT. Each wrapped dimension becomes a fixed size from resources, and the
        // caller's params object is changed in place.
        if (params != null && params.width == -2) {
            params.width = this.getContext().getResources().getDimensionPixelSize(R.dimen.switch_width);
        }

        if (params != null && params.height == -2) {
            params.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.switch_height);
        }

        super.setLayoutParams(params);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    static {
        // The static fields declared below are assigned here. Their declarations carry no
        // initializer, so these values stay.
        Companion = new OsSwitchView.Companion((DefaultConstructorMarker)null);

        // Animation target for progress. ObjectAnimator calls setValue on each frame, which stores
        // the value and redraws. A null object reads as 0 and is ignored on write.
        switchProgressProperty = (FloatProperty<OsSwitchView>)(new FloatProperty<OsSwitchView>("switch_progress") {
            public Float readProgress(OsSwitchView object) {
                return object != null ? object.progress : 0f;
            }

            public void writeProgress(OsSwitchView object, float value) {
                if (object != null)
                    object.progress = value;

                if (object != null) {
                    object.invalidate();
                }
            }

            @Override
            public Float get(OsSwitchView object) {
                return this.readProgress(object);
            }

            @Override
            public void setValue(OsSwitchView object, float value) {
                this.writeProgress(object, value);
            }
        });
    }

    public static final Companion Companion;

    private static final FloatProperty<OsSwitchView> switchProgressProperty;
}

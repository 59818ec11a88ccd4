/*
 * Draws a horizontal slider: a rounded track, a filled part up to the thumb, and a thumb with a
 * two-layer blurred shadow. The position is held as progress in 0..1, and the exposed value maps
 * it linearly onto minValue..maxValue; the setters for value, bounds and progress keep that
 * mapping consistent. Dragging moves progress by the horizontal finger delta divided by
 * trackLength, which onLayout and setExtraPadding derive from the width. Listeners hear of
 * progress and value changes during drags and from notifying setters, and a completion listener
 * fires when the finger lifts or the gesture is cancelled.
 */
package com.norravo.common.osview.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elsanor.zentenix.phone.ios.R;

public final class OsSliderView extends View {

    public static final Companion Companion = new Companion(null);

    private final float trackRadius;
    private final float thumbRadius;
    private final float thumbWidth;
    private final float thumbHeight;
    private final float trackHeight;
    private final int defaultHeight;
    private final int trackPadding;
    private float extraPadding;
    private float trackLength;
    /**
     * Starts in the middle of the range; with the default bounds of 0..100 that is value 50.
     */
    private float progress = 0.5F;
    private float maxValue = 100.0F;
    private float minValue;

    {
        // This block runs after the View superclass constructor and before the constructor body,
        // so getContext() is already set; every dimension comes back as whole pixels.
        Context context = this.getContext();
        this.trackRadius = (float) context.getResources().getDimensionPixelSize(R.dimen.slider_track_radius);
        this.thumbRadius = (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_thumb_radius);
        this.thumbWidth = (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_thumb_width);
        this.thumbHeight = (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_thumb_height);
        this.trackHeight = (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_track_height);
        this.defaultHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_default_height);
        this.trackPadding = this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_track_padding);
        this.extraPadding = (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.slider_extra_padding);
    }

    private ProgressChangedListener progressChangedListener;
    private ValueChangedListener valueChangedListener;
    private ProgressChangeCompleteListener progressChangeCompleteListener;

    /**
     * Like the block above, these initializers run before the constructor body, in declaration
     * order.
     */
    private final int progressColor = this.getContext().getColor(R.color.slider_progress);
    private final int trackColor = this.getContext().getColor(R.color.slider_track);
    private final int thumbColor = this.getContext().getColor(R.color.slider_thumb);
    private final int shadowColor = this.getContext().getColor(R.color.slider_thumb_shadow);

    private final Paint paint;
    private final BlurMaskFilter wideBlurFilter;
    private final BlurMaskFilter narrowBlurFilter;
    /**
     * Last pointer position during a drag. It is null when no drag is in progress, and then move
     * events fall through to the superclass.
     */
    private PointF lastTouchPoint;

    public OsSliderView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        // Two blur radii for the thumb shadow: the wide one for the lower, softer layer and the
        // narrow one for the layer just under the thumb.
        this.wideBlurFilter = new BlurMaskFilter(11.91F, BlurMaskFilter.Blur.NORMAL);
        this.narrowBlurFilter = new BlurMaskFilter(3.66F, BlurMaskFilter.Blur.NORMAL);

        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OsSliderView);

                // The width is still zero here, so setExtraPadding only stores the value; onLayout
                // computes trackLength later.
                this.setExtraPadding((float)typedArray.getDimensionPixelSize(R.styleable.OsSliderView_extraPadding, (int)this.extraPadding));

                int maxValueIdx = R.styleable.OsSliderView_maxValue;
                if (typedArray.hasValue(maxValueIdx)) {
                    this.maxValue = typedArray.getFloat(maxValueIdx, 100.0F);
                }

                int minValueIdx = R.styleable.OsSliderView_minValue;
                if (typedArray.hasValue(minValueIdx)) {
                    this.minValue = typedArray.getFloat(minValueIdx, 0.0F);
                }

                // The bounds are read first so the value is normalized against them. With minValue
                // 0, maxValue 200 and value 50, progress becomes 0.25.
                int progressIdx = R.styleable.OsSliderView_value;
                if (typedArray.hasValue(progressIdx)) {
                    float defaultProgress = (this.maxValue + this.minValue) / 2.0F;
                    this.progress = this.normalize(typedArray.getFloat(progressIdx, defaultProgress));
                }

                typedArray.recycle();
            } catch (Exception e) {
                // A failing read is logged, and the slider keeps whatever fields were set before
                // the failure, otherwise its defaults.
                Log.e("OsSliderView", "failed when load attr: ", e);
            }
        }

    }

    public OsSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bits set in mask mark the arguments that keep their default value
    public OsSliderView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Maps a value to 0..1 and clamps it. With bounds 10..30, value 25 gives 0.75 and value 40
     * gives 1. Equal bounds return 0 instead of dividing by zero.
     */
    private final float normalize(float value) {
        return this.maxValue != this.minValue ?
                RangesKt.coerceIn((value - this.minValue) / (this.maxValue - this.minValue),0.0F, 1.0F)
                : 0.0F;
    }

    // progress 0.0->1.0
    public final void setProgress(float progress, boolean notifyListeners) {
        // Progress outside 0..1 is ignored rather than clamped, and an unchanged progress neither
        // redraws nor notifies.
        if (progress != this.progress && 0.0F <= progress && progress <= 1.0F) {
            this.progress = progress;
            this.invalidate();
            if (notifyListeners) {
                ProgressChangedListener listener = this.progressChangedListener;
                if (listener != null) {
                    listener.onProgressChanged(progress);
                }

                ValueChangedListener valueListener = this.valueChangedListener;
                if (valueListener != null) {
                    valueListener.onValueChanged(this.getCurrentValue());
                }
            }
        }

    }

    public static void setCurrentValue$default(OsSliderView view, float currentValue, boolean notifyListeners, int mask, Object marker) {
        // Mask bit 2 marks notifyListeners as omitted, and it then defaults to false.
        if ((mask & 2) != 0) {
            notifyListeners = false;
        }
        view.setCurrentValue(currentValue, notifyListeners);
    }

    public final void setCurrentValue(float currentValue, boolean notifyListeners) {
        // Unlike setProgress, this clamps the value into the bounds first, and the change check
        // compares values, not progress.
        float value = RangesKt.coerceIn(currentValue, this.minValue, this.maxValue);
        if (value != this.getCurrentValue()) {
            this.progress = this.normalize(value);
            this.invalidate();
            if (notifyListeners) {
                ProgressChangedListener listener = this.progressChangedListener;
                if (listener != null) {
                    listener.onProgressChanged(this.progress);
                }

                ValueChangedListener valueListener = this.valueChangedListener;
                if (valueListener != null) {
                    valueListener.onValueChanged(this.getCurrentValue());
                }
            }
        }

    }

    /** Sets the value without notifying, as setCurrentValue's default form does. */
    public final void setValue(float value) {
        setCurrentValue$default(this, value, false, 2, null);
    }

    public final float getCurrentValue() {
        // For example, bounds of 0..100 and progress 0.5 give 50.
        return this.minValue + (this.maxValue - this.minValue) * this.progress;
    }

    public final float getExtraPadding() {
        return this.extraPadding;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final ProgressChangeCompleteListener getProgressChangeCompleteListener() {
        return this.progressChangeCompleteListener;
    }

    public final ProgressChangedListener getProgressChangedListener() {
        return this.progressChangedListener;
    }

    public final ValueChangedListener getValueChangedListener() {
        return this.valueChangedListener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (float)this.getWidth();
        float height = (float)this.getHeight();
        float cy = height / 2.0F;
        // trackLength is the distance the thumb centre can travel. With width 300, thumbWidth 40
        // and extraPadding 10, trackLength is 240, so progress 0 puts the centre at 30 (thumb from
        // 10), 0.5 puts it at 150, and 1 puts it at 270 (thumb to 290).
        float centerX = this.trackLength * this.progress + this.thumbWidth / 2.0F + this.extraPadding;
        this.paint.setColor(this.trackColor);
        canvas.drawRoundRect(this.extraPadding, cy - this.trackHeight / 2.0F, width - this.extraPadding, cy + this.trackHeight / 2.0F, this.trackRadius, this.trackRadius, this.paint);
        this.paint.setColor(this.progressColor);
        // The filled part runs from the start of the track to the thumb centre.
        canvas.drawRoundRect(this.extraPadding, cy - this.trackHeight / 2.0F, centerX, cy + this.trackHeight / 2.0F, this.trackRadius, this.trackRadius, this.paint);
        this.paint.setColor(this.shadowColor);
        // The paint is shared, so each shadow layer sets its own mask filter and the thumb below
        // clears it. The two shadow layers sit 5.5 and 0.46 pixels below the thumb.
        this.paint.setMaskFilter(this.wideBlurFilter);
        canvas.drawRoundRect(centerX - this.thumbWidth / 2.0F, cy - this.thumbHeight / 2.0F + 5.5F, this.thumbWidth / 2.0F + centerX, cy + this.thumbHeight / 2.0F + 5.5F, this.thumbRadius, this.thumbRadius, this.paint);
        this.paint.setMaskFilter(this.narrowBlurFilter);
        canvas.drawRoundRect(centerX - this.thumbWidth / 2.0F, cy - this.thumbHeight / 2.0F + 0.46F, this.thumbWidth / 2.0F + centerX, cy + this.thumbHeight / 2.0F + 0.46F, this.thumbRadius, this.thumbRadius, this.paint);
        this.paint.setColor(this.thumbColor);
        this.paint.setMaskFilter(null);
        canvas.drawRoundRect(centerX - this.thumbWidth / 2.0F, cy - this.thumbHeight / 2.0F, centerX + this.thumbWidth / 2.0F, cy + this.thumbHeight / 2.0F, this.thumbRadius, this.thumbRadius, this.paint);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.getWidth() != 0) {
            // The width minus one thumb and both paddings. A zero width is skipped, and the last
            // length is kept.
            this.trackLength = (float)this.getWidth() - this.thumbWidth - this.extraPadding * 2.0F;
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        Integer action = event != null ? event.getAction() : null;
        // Action 0 is ACTION_DOWN. The slider claims the gesture by returning true and stops the
        // parent from intercepting, so a scrolling container does not take over the drag.
        if (action != null && action == 0) {
            this.lastTouchPoint = new PointF(event.getX(), event.getY());
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }

            return true;
        } else if (action != null && action == 2) {
            if (this.lastTouchPoint != null) {
                float deltaX = event.getX() - this.lastTouchPoint.x;
                this.progress = this.progress + deltaX / this.trackLength;
                this.progress = RangesKt.coerceIn(this.progress, 0.0F, 1.0F);
                this.invalidate();
                this.lastTouchPoint = new PointF(event.getX(), event.getY());
                // Listeners are told on every move, even when clamping left progress unchanged.
                ProgressChangedListener listener = this.progressChangedListener;
                if (listener != null) {
                    listener.onProgressChanged(this.progress);
                }

                ValueChangedListener valueListener = this.valueChangedListener;
                if (valueListener != null) {
                    valueListener.onValueChanged(this.getCurrentValue());
                }

                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else if ((action != null && action == 1) || (action != null && action == 3)) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }

            this.lastTouchPoint = null;
            ProgressChangeCompleteListener changeCompleteListener = this.progressChangeCompleteListener;
            if (changeCompleteListener != null) {
                changeCompleteListener.onProgressChangeComplete();
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public final void setExtraPadding(float value) {
        if (this.extraPadding != value) {
            this.extraPadding = value;
            // Keeps trackLength in step when the padding changes after layout.
            if (this.getWidth() != 0) {
                this.trackLength = (float)this.getWidth() - this.thumbWidth - this.extraPadding * 2.0F;
            }
            this.invalidate();
        }

    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // -2 is WRAP_CONTENT. It is replaced by the default height, and the caller's params object
        // is changed in place.
        if (params != null && params.height == -2) {
            params.height = this.defaultHeight;
        }

        super.setLayoutParams(params);
    }

    public final void setMaxValue(float value) {
        // A maximum that is not above minValue is ignored. The current value is kept when it still
        // fits; otherwise it is clamped to the new maximum without notifying. With bounds 0..100
        // and value 80, a maximum of 200 gives progress 0.4, while a maximum of 50 moves the value
        // to 50 and progress to 1.
        if (value != this.maxValue && value > this.minValue) {
            float oldValue = this.getCurrentValue();
            this.maxValue = value;
            if (oldValue > value) {
                setCurrentValue$default(this, value, false, 2, null);
            } else {
                this.progress = this.normalize(oldValue);
                this.invalidate();
            }
        }

    }

    public final void setMinValue(float value) {
        // Mirrors setMaxValue. With bounds 0..100 and value 20, a minimum of 50 moves the value to
        // 50 and progress to 0, while a minimum of -100 keeps 20 at progress 0.6.
        if (value != this.minValue && value < this.maxValue) {
            float oldValue = this.getCurrentValue();
            this.minValue = value;
            if (oldValue < value) {
                setCurrentValue$default(this, value, false, 2, null);
            } else {
                this.progress = this.normalize(oldValue);
                this.invalidate();
            }
        }

    }

    public final void setProgressChangeCompleteListener(ProgressChangeCompleteListener listener) {
        this.progressChangeCompleteListener = listener;
    }

    public final void setProgressChangedListener(ProgressChangedListener listener) {
        this.progressChangedListener = listener;
    }

    public final void setValueChangedListener(ValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    /**
     * Receives progress in 0..1.
     */
    public interface ProgressChangedListener {
        void onProgressChanged(float progress);
    }

    /**
     * Receives the mapped value between minValue and maxValue.
     */
    public interface ValueChangedListener {
        void onValueChanged(float value);
    }

    /**
     * Called with no value when a touch ends with ACTION_UP or ACTION_CANCEL.
     */
    public interface ProgressChangeCompleteListener {
        void onProgressChangeComplete();
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}

package com.elsanor.zentenix.phone.ios.views.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.elsanor.zentenix.phone.ios.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A click toggles it; every change of
 * state (click or setChecked) reaches the SwitchCheckListener.
 */
public class SwitchView extends View {

    /** Told of each change of the checked state. */
    public interface SwitchCheckListener {
        void onSwitchChanged(SwitchView switchView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int onColor;
    private final int offColor;
    private final int thumbColor;
    private boolean checked;
    private float position; // 0 = off, 1 = on; animated between the two
    private ValueAnimator animator;
    private SwitchCheckListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = context.getColor(R.color.switch_on);
        offColor = context.getColor(R.color.switch_off);
        thumbColor = context.getColor(R.color.switch_thumb);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        if (value == checked) {
            return;
        }
        checked = value;
        if (animator != null) {
            animator.cancel();
        }
        if (isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(position, value ? 1f : 0f);
            animator.setDuration(200L);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = value ? 1f : 0f;
            invalidate();
        }
        if (listener != null) {
            listener.onSwitchChanged(this, value);
        }
    }

    public void setOnCheckedChangeListener(SwitchCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(ColorUtils.blendARGB(offColor, onColor, position));
        canvas.drawRoundRect(0f, 0f, w, h, radius, radius, paint);
        float inset = h / 16f;
        float thumbRadius = radius - inset;
        float cx = radius + (w - 2f * radius) * position;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // WRAP_CONTENT takes the switch's standard size.
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = getResources().getDimensionPixelSize(R.dimen.switch_width);
        }
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = getResources().getDimensionPixelSize(R.dimen.switch_height);
        }
        super.setLayoutParams(params);
    }
}

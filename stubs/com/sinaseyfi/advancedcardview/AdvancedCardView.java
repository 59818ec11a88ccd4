// Stand-in for the third-party AdvancedCardView (com.sinaseyfi.advancedcardview), which no registry here serves.
package com.sinaseyfi.advancedcardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card that draws a rounded rectangle behind its children: a fill, a stroke or both, in the
 * colours, stroke width and corner radius its setters give.
 */
public class AdvancedCardView extends FrameLayout {

    /** What the card draws: its fill, its stroke, or both. */
    public enum BackgroundType { Fill, Stroke, Fill_Stroke }

    /** How a colour is applied; a solid colour is the one kind used here. */
    public enum ColorType { Solid }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BackgroundType backgroundType = BackgroundType.Fill;
    private ColorType strokeColorType = ColorType.Solid;
    private int backgroundColor = Color.WHITE;
    private int strokeColor = Color.BLACK;
    private float strokeWidth;
    private float cornerRadius;

    public AdvancedCardView(Context context) {
        this(context, null);
    }

    public AdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setBackground_Type(BackgroundType type) {
        backgroundType = type;
        invalidate();
    }

    public void setBackground_Color(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setStroke_Width(float width) {
        strokeWidth = Math.max(0f, width);
        invalidate();
    }

    public void setStroke_ColorType(ColorType type) {
        strokeColorType = type;
        invalidate();
    }

    public void setStroke_Color(int color) {
        strokeColor = color;
        invalidate();
    }

    /** The corner radius in pixels; it is capped at half the shorter side when drawn. */
    public void setCornerRadius_(float radius) {
        cornerRadius = Math.max(0f, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w > 0 && h > 0) {
            boolean fill = backgroundType != BackgroundType.Stroke;
            boolean stroke = backgroundType != BackgroundType.Fill && strokeWidth > 0f;
            // The stroke is drawn inside the bounds: its centre line is half a width in.
            float inset = stroke ? strokeWidth / 2f : 0f;
            rect.set(inset, inset, w - inset, h - inset);
            float radius = Math.min(cornerRadius, Math.min(rect.width(), rect.height()) / 2f);
            if (fill) {
                fillPaint.setColor(backgroundColor);
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
            }
            if (stroke && strokeColorType == ColorType.Solid) {
                strokePaint.setColor(strokeColor);
                strokePaint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
            }
        }
        super.onDraw(canvas);
    }
}

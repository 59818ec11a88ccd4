/*
 * Draws a battery icon as a rounded body, a fill whose width follows the charge level, and a small
 * tip on the right. setBatteryLevel resizes the level rectangle and picks its plain colour, and
 * onSizeChanged lays out the body, level and tip from the view size and stroke width. onDraw
 * paints the body, then the level, then the tip. Attributes supply the stroke width and colour,
 * charge level, warning level and charging flag. The level and the warning threshold are clamped
 * to 0..100.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CheckResult;

import com.elsanor.zentenix.phone.ios.R;

import app.ui.util.ViewDimens;

public final class CustomBatteryView extends View {
   private final Rect bodyRect;
   private final Paint fillPaint;
   private final Rect levelRect;
   private final Paint levelPaint;
   private boolean charging;
   private final Rect tipRect;
   private final Paint tipPaint;
   private final Paint strokePaint;
   private final float strokeWidthPx;
   /**
    * baseHeight is 24 dp and drives the measured width; minHeight, 45% of it, drives the measured
    * height.
    */
   private float baseHeight;
   private float minHeight;
   private final String tag;
   private int batteryLevel;
   private static final int DEFAULT_COLOR = Color.parseColor("#4A6940");
   private int warningLevel;
   /**
    * Half the stroke width, rounded down; the body is inset by this much on every side.
    */
   private int strokeInset;
   public static final Companion Companion = new Companion();

   public CustomBatteryView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public CustomBatteryView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.tag = "BatteryView";
      this.tipRect = new Rect();
      this.levelRect = new Rect();
      this.bodyRect = new Rect();
      Paint paint = new Paint();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.0F);
      this.strokePaint = paint;
      Paint paint2 = new Paint();
      paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint2.setStyle(Paint.Style.FILL);
      this.fillPaint = paint2;
      Paint paint3 = new Paint();
      paint3.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint3.setStyle(Paint.Style.FILL);
      paint3.setColor(DEFAULT_COLOR);
      paint3.setStrokeWidth(2.0F);
      this.tipPaint = paint3;
      Paint paint4 = new Paint();
      paint4.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint4.setStyle(Paint.Style.FILL);
      paint4.setColor(-16711936);
      this.levelPaint = paint4;
      this.baseHeight = ViewDimens.dpToPx(this, 24.0F);
      this.minHeight = this.baseHeight * 0.45F;
      this.warningLevel = 15;
      this.batteryLevel = 50;
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomBatteryView, 0, 0);
      this.strokeWidthPx = typedArray.getDimension(R.styleable.CustomBatteryView_strokeWidth, ViewDimens.dpToPx(this, 2.0F));
      this.setCharging(typedArray.getBoolean(R.styleable.CustomBatteryView_charging, false));
      // Runs before any layout, while bodyRect is still empty, so the level rectangle stays
      // zero-sized until onSizeChanged computes it.
      this.setBatteryLevel(typedArray.getInt(R.styleable.CustomBatteryView_batteryLevel, 50));
      // setBatteryLevel above chose the plain level colour against the default warning level of
      // 15; setting the warning level here does not recolour it.
      this.setWarningLevel(typedArray.getInteger(R.styleable.CustomBatteryView_warningLevel, 15));
      this.strokePaint.setColor(typedArray.getColor(R.styleable.CustomBatteryView_strokeColor, DEFAULT_COLOR));
      typedArray.recycle();
      this.strokePaint.setStrokeWidth(this.strokeWidthPx);
      this.fillPaint.setColor(DEFAULT_COLOR);
      // Computed after the attribute stroke width is applied, so it follows strokeWidthPx.
      this.strokeInset = (int)(this.strokePaint.getStrokeWidth() / (float)2);
   }

   private final void drawTip(Canvas canvas) {
      RectF oval = new RectF(this.tipRect);
      if (canvas != null) {
         // The tip is filled with DEFAULT_COLOR at a fixed 25 px corner radius.
         canvas.drawRoundRect(oval, 25.0F, 25.0F, this.tipPaint);
      }

   }

   private final void drawLevel(Canvas canvas) {
      // At a level of 0 no fill is drawn at all.
      if (this.batteryLevel != 0) {
         int[] colors = new int[]{Color.parseColor("#34C759"), Color.parseColor("#97F5B4")};
         float[] positions = new float[]{0.0F, 1.0F};
         // The gradient spans from x = 0 to the level's right edge, so the full gradient always
         // covers the filled part. At or below warningLevel no shader is set, so the plain red
         // colour shows.
         LinearGradient shader = new LinearGradient(0.0F, 0.0F, (float)this.levelRect.right, 0.0F, colors, positions, Shader.TileMode.CLAMP);
         if (this.batteryLevel <= this.warningLevel) {
            this.levelPaint.setShader(null);
         } else {
            this.levelPaint.setShader(shader);
         }
         // A full battery is rounded on both ends, otherwise only on the left
         float[] radii;
         if (this.batteryLevel == 100) {
            radii = new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F};
         } else {
            radii = new float[]{15.0F, 15.0F, 0.0F, 0.0F, 0.0F, 0.0F, 15.0F, 15.0F};
         }

         RectF levelBounds = new RectF(this.levelRect);
         Path path = new Path();
         path.addRoundRect(levelBounds, radii, Path.Direction.CW);
         if (canvas != null) {
            canvas.drawPath(path, this.levelPaint);
         }
      }

   }

   private final void drawBody(Canvas canvas) {
      RectF oval = new RectF(this.bodyRect);
      if (canvas != null) {
         // The body is filled with DEFAULT_COLOR at 15 px corners, the same radius as the level's
         // rounded corners.
         canvas.drawRoundRect(oval, 15.0F, 15.0F, this.fillPaint);
      }

   }

   @CheckResult
   public final int getBatteryLevel() {
      return this.batteryLevel;
   }

   public final int getWarningLevel() {
      return this.warningLevel;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The order sets the stacking: the level lies over the body, and the tip is drawn last.
      this.drawBody(canvas);
      this.drawLevel(canvas);
      this.drawTip(canvas);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      // Both sizes add the larger of the vertical and horizontal padding sums. At a density of 2
      // with no padding, the width is 48 + 4 = 52 and the height is 21.6 + 4 = 25.6, truncated to
      // 25.
      int desiredWidth = (int)(this.baseHeight + ViewDimens.dpToPx(this, 2.0F) + (float)Math.max(this.getPaddingBottom() + this.getPaddingTop(), this.getPaddingLeft() + this.getPaddingRight()));
      int desiredHeight = (int)(this.minHeight + ViewDimens.dpToPx(this, 2.0F) + (float)Math.max(this.getPaddingBottom() + this.getPaddingTop(), this.getPaddingLeft() + this.getPaddingRight()));
      // AT_MOST clamps to the desired size, EXACTLY keeps the given size, anything else uses the desired size
      switch(widthMode) {
      // After clamping, AT_MOST falls through into the EXACTLY case's break, so it skips the
      // default.
      case -2147483648:
         widthSize = Math.min(desiredWidth, widthSize);
      case 1073741824:
         break;
      default:
         widthSize = desiredWidth;
      }

      switch(heightMode) {
      case -2147483648:
         heightSize = Math.min(desiredHeight, heightSize);
      case 1073741824:
         break;
      default:
         heightSize = desiredHeight;
      }

      // The reported size includes padding.
      this.setMeasuredDimension(widthSize, heightSize);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      float strokeWidth = this.strokePaint.getStrokeWidth();
      int padding = this.strokeInset;
      // The body leaves room on the right for the tip; w 100, h 50 and stroke 4 give an inset of 2
      // and a body of (2, 2, 92, 48).
      this.bodyRect.set(padding, padding, (int)((float)(w - (padding * 2)) - strokeWidth), h - padding);
      Rect body = this.bodyRect;
      // Width scales from x = 0, not from body.left. For example, body.right 92, strokeWidthPx 4
      // and level 50 give a right edge of 44. This is recomputed when the size or level changes.
      this.levelRect.set(body.left, body.top, (int)((body.right - (int)this.strokeWidthPx) * (this.batteryLevel / 100.0)), body.bottom);
      int right = this.bodyRect.right;
      int quarterHeight = h / 4;
      // With those numbers the tip is (96, 14, 100, 36). It starts one stroke width past the body,
      // is one stroke width wide, and is inset by a quarter of the view height from the body's top
      // and bottom.
      this.tipRect.set(this.strokeInset * 2 + right, this.bodyRect.top + quarterHeight, (int)((float)(right + this.strokeInset * 2) + strokeWidth), this.bodyRect.bottom - quarterHeight);
   }

   public final void setBatteryLevel(int batteryLevel) {
      // Out-of-range values are clamped, so -5 becomes 0 and 120 becomes 100.
      if (batteryLevel < 0) {
         batteryLevel = 0;
      } else if (batteryLevel > 100) {
         batteryLevel = 100;
      }

      this.batteryLevel = batteryLevel;
      this.levelRect.set(this.bodyRect.left, this.bodyRect.top, (int)((this.bodyRect.right - (int)this.strokeWidthPx) * (this.batteryLevel / 100.0)), this.bodyRect.bottom);
      // This plain colour shows only at or below the warning level, where drawLevel clears the
      // shader.
      if (this.batteryLevel <= this.warningLevel) {
         this.levelPaint.setColor(-65536);
      } else {
         this.levelPaint.setColor(-16711936);
      }

      this.invalidate();
   }

   public final void setCharging(boolean charging) {
      this.charging = charging;
      this.invalidate();
   }

   public final void setWarningLevel(int warningLevel) {
      if (warningLevel > 100) {
         warningLevel = 100;
      } else if (warningLevel < 0) {
         warningLevel = 0;
      }

      // Only redraws; the level rectangle and its plain colour stay as they are until the next
      // setBatteryLevel.
      this.warningLevel = warningLevel;
      this.invalidate();
   }

   public static final class Companion {
      private Companion() {
      }
   }
}

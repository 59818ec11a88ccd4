/*
 * Circular progress ring: onSizeChanged places the centre and radius, and onDraw paints a full
 * track circle plus a clockwise arc from the top for progress out of maxProgress. Touches set
 * progress from the angle of the touch around the centre. Progress is clamped to 0..maxProgress
 * both on touch and in setProgress.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.ranges.RangesKt;

public final class CircularSeekBar extends View {
   private final Paint progressPaint;
   private final Paint trackPaint;
   private int maxProgress;
   private final PointF center;
   private float radius;
   /**
    * Subtracted twice from half the smaller side when the radius is computed.
    */
   private float ringInset;
   private int progress;

   public CircularSeekBar(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public CircularSeekBar(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      // Paint(1) is the anti-alias flag; both rings are 20 px strokes, and only the progress ring
      // has round caps.
      Paint progPaint = new Paint(1);
      progPaint.setStyle(Paint.Style.STROKE);
      progPaint.setStrokeWidth(20.0F);
      progPaint.setStrokeCap(Paint.Cap.ROUND);
      progPaint.setAntiAlias(true);
      progPaint.setColor(Color.parseColor("#3ADC6F"));
      this.progressPaint = progPaint;
      Paint trackPaint = new Paint(1);
      trackPaint.setStyle(Paint.Style.STROKE);
      trackPaint.setStrokeWidth(20.0F);
      trackPaint.setAntiAlias(true);
      trackPaint.setColor(Color.parseColor("#13351F"));
      this.trackPaint = trackPaint;
      this.progress = 50;
      this.maxProgress = 100;
      this.ringInset = 30.0F;
      // Used only until the first onSizeChanged replaces it with a size-based radius.
      this.radius = 200.0F;
      this.center = new PointF();
   }

   // Angle of the touch point in degrees, clockwise from the top, in [0, 360)
   private final float getAngleFromTouch(float x, float y) {
      // With Android's downward y axis, atan2 gives 0 at the right and grows clockwise in (-180,
      // 180]. For example, a point up and to the left of the centre gives -135, and adding 450
      // turns that into 315.
      float degrees = (float)Math.toDegrees(Math.atan2(y - this.center.y, x - this.center.x));
      return degrees + (degrees < -90.0F ? 450.0F : 90.0F);
   }

   private final PointF getPointOnCircle(float f) {
      // Angles here count from the top, so 90 is subtracted to get the usual trig angle from the
      // right; an input of 0 gives the point straight above the centre.
      double degrees = f - 90.0;
      degrees = Math.toRadians(degrees);
      float x = (float)((double)this.center.x + (double)this.radius * Math.cos(degrees));
      float y = (float)((double)this.center.y + (double)this.radius * Math.sin(degrees));
      return new PointF(x, y);
   }

   public final int getProgress() {
      return this.progress;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawCircle(this.center.x, this.center.y, this.radius, this.trackPaint);
      // Progress 50 of 100 sweeps 180 degrees; the arc starts at -90, the top, and runs clockwise.
      float sweepAngle = (float)this.progress / (float)this.maxProgress * 360.0F;
      float left = this.center.x - this.radius;
      float top = this.center.y - this.radius;
      float right = this.center.x + this.radius;
      float bottom = this.center.y + this.radius;
      RectF oval = new RectF(left, top, right, bottom);
      canvas.drawArc(oval, -90.0F, sweepAngle, false, this.progressPaint);
      this.getPointOnCircle(sweepAngle);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      this.center.set((float)w / 2.0F, (float)h / 2.0F);
      // A 400 by 300 view gives 150 minus 60, a radius of 90; the 20 px strokes are centred on
      // this radius.
      this.radius = (float)RangesKt.coerceAtMost(w, h) / 2.0F - this.ringInset * (float)2;
   }

   @Override
   public boolean onTouchEvent(MotionEvent motionEvent) {
      int action = motionEvent.getAction();
      // Only ACTION_DOWN (0) and ACTION_MOVE (2) are consumed here; every other action, including
      // lifting the finger, goes to View's own handling.
      if (action != 0 && action != 2) {
         return super.onTouchEvent(motionEvent);
      } else {
         float angle = this.getAngleFromTouch(motionEvent.getX(), motionEvent.getY());
         float fullCircle = (float)360;
         // A touch straight to the right, at 90 degrees, gives 90 / 360 * 100 = 25. Angles stay
         // below 360, so a touch yields at most 99 of 100.
         int newProgress = (int)(angle / fullCircle * (float)this.maxProgress);
         this.progress = RangesKt.coerceIn(newProgress, 0, this.maxProgress);
         this.invalidate();
         return true;
      }
   }

   public final void setProgress(int i) {
      this.progress = RangesKt.coerceIn(i, 0, this.maxProgress);
      this.invalidate();
   }
}

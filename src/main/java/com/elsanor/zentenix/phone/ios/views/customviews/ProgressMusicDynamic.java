/*
 * A horizontal progress bar the user can drag. pos runs from 0 to max and is drawn as the filled
 * part of a track inset by padding on both sides. A round thumb is shown only while a finger is
 * down. Touch events set pos from the finger's x and report it through the listener. setPos
 * applies outside values only when no drag is in progress, so they do not fight the finger.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;

import listeners.OnProgressChangeListener;

public class ProgressMusicDynamic extends View {

	private Paint paint;

	private long pos;
	private long max = 100;

	private float padding;

	/**
	 * True from any touch event until ACTION_UP or ACTION_CANCEL.
	 */
	private boolean dragging;

	private int color1, color2;

	private OnProgressChangeListener listener;

	public void setColorPaint1(@ColorInt int color) {
		color1 = color;
		invalidate();
	}

	public void setColorPaint2(@ColorInt int color) {
		color2 = color;
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	private void updatePosition(MotionEvent e) {
		// Maps x inside the inset track to 0..max, truncated. With width 500, padding 10 and max
		// 100, x 250 gives 240 * 100 / 480 = 50. Touches left or right of the track clamp to 0 or
		// max.
		pos = (int)((e.getX() - padding)*max/(getWidth() - padding*2));
		if (pos > max) {
			pos = max;
		} else if (pos < 0) {
			pos = 0;
		}

		if (listener != null) {
			listener.onProgressUpdated(this, pos);
		}
		invalidate();
	}


	private void initPaint(Context context) {
		padding = NetworkChecker.getScreenWidth(context)*1.3f/100;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The stroke width equals the padding, and onDraw uses that same padding as the thumb's
		// radius.
		paint.setStrokeWidth(padding);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		color1 = context.getColor(R.color.progress_background);
		color2 = context.getColor(R.color.progress_progress);
	}

	public ProgressMusicDynamic(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public long getMax() {
		return max;
	}

	public long getPos() {
		return pos;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getWidth() - padding*2;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color1);
		canvas.drawLine(padding, getHeight()/2.0f,
				getWidth() - padding, getHeight()/2.0f, paint);

		// End of the filled part: with pos 50 of 100 on a 480 px track it is padding + 240.
		float current = padding + width*pos/max;
		paint.setColor(color2);
		canvas.drawLine(padding, getHeight()/2.0f, current, getHeight()/2.0f, paint);
		if (dragging) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(current, getHeight()/2.0f, padding, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Set before updatePosition so the thumb is drawn during the drag and is dropped by the
		// redraw on release.
		dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		// Every event, including down and up, moves pos and fires onProgressUpdated, then
		// onProgressChanged below.
		updatePosition(event);
		if (listener != null) {
			listener.onProgressChanged(this, pos);
		}
		// Returning true keeps the whole gesture for this view.
		return true;
	}

	public void setMax(long max) {
		this.max = max;
		invalidate();
	}

	public void setPos(long pos) {
		if (!dragging) {
			this.pos = pos;
			if (pos < 0) {
				this.pos = 0;
			} else if (pos > max) {
				this.pos = max;
			}
			invalidate();
		}
	}
}

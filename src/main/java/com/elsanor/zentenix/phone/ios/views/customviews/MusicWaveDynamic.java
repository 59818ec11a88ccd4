/*
 * Draws an animated equalizer of six rounded vertical bars, each growing and shrinking about the
 * view's center line. A ValueAnimator that repeats without end calls updateBars on each animation
 * frame. updateBars steps every bar's half-height by that bar's speed and calls invalidate so
 * onDraw repaints; the animated value itself is not read. Sizes come from the screen width given
 * by NetworkChecker. Nothing moves until startAnimation is called, and stopAnimation cancels the
 * animator.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;

import java.util.Random;

public class MusicWaveDynamic extends View {

	private WaveBar[] bars = new WaveBar[6];
	private float barSpacing;

	private Paint paint;
	private ValueAnimator animator;

	class WaveBar {

		/**
		 * Direction of travel; it flips at the top limit and at 0.
		 */
		boolean rising;
		/**
		 * Half the drawn bar length, measured from the center line.
		 */
		float height;
		float speed;

		public WaveBar(int viewHeight) {
			Random random = new Random();
			rising = random.nextBoolean();
			// nextInt needs a positive bound, so viewHeight must be at least 5; with maxHeight 87
			// the start height is 0 to 19.
			height = random.nextInt(viewHeight * 12 / 50);
			// nextInt(7) gives 0 to 6, so speed is 0.3 to 0.9 per frame.
			speed = random.nextInt(7) / 10.0f + 0.3f; // Varying speed
		}

		public void resetSpeed() {
			Random random = new Random();
			speed = random.nextInt(7) / 10.0f + 0.3f; // New random speed
		}
	}

	public MusicWaveDynamic(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, @Nullable AttributeSet attrs) {

		float screenWidth = NetworkChecker.getScreenWidth(context);
		// With a screen width of 1000, maxHeight is 87, spacing is 3 and the stroke width is 7.5.
		int maxHeight = (int) (8.7f*screenWidth/100);
		barSpacing = 0.3f*screenWidth/100;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new LinearGradient(0f, 0f, maxHeight, maxHeight,
				new int[]{Color.parseColor("#fdbbfb"),
					Color.parseColor("#fc9bfc")}, null
				, Shader.TileMode.CLAMP)
		);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(screenWidth*0.75f/100);

		for (int i = 0; i < bars.length; i++) {
			bars[i] = new WaveBar(maxHeight);
		}

		animator = ValueAnimator.ofFloat(0, 1);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(2000);
		animator.addUpdateListener(this::updateBars);
	}

	public void stopAnimation() {
		if (animator.isRunning()) {
			animator.cancel();
		}
	}

	public void startAnimation() {
		if (!animator.isRunning()) {
			animator.start();
		}
	}

	public void updateBars(ValueAnimator animation) {
		for (WaveBar bar : bars) {
			if (bar.rising) {
				bar.height += bar.speed;
				// The top limit uses the view's current height, not the maxHeight that seeded the
				// start heights. A bar can pass it by up to one speed step before it turns.
				if (bar.height >= getHeight()*12/50.0f) {
					bar.rising = false;
				}
			} else {
				bar.height -= bar.speed;
				// At 0 the bar is clamped, turns upward and draws a new speed.
				if (bar.height <= 0) {
					bar.height = 0;
					bar.rising = true;
					bar.resetSpeed();
				}
			}
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Bar centers are one stroke width plus one spacing apart: with stroke 7.5 and spacing 3
		// they fall at 9.75, 20.25, 30.75 and so on.
		float x = paint.getStrokeWidth()/2 + 2*barSpacing;
		for (WaveBar bar : bars) {
			canvas.drawLine(x, getHeight()/2.0f - bar.height, x, getHeight()/2.0f + bar.height, paint);
			x += barSpacing + paint.getStrokeWidth();
		}
	}
}

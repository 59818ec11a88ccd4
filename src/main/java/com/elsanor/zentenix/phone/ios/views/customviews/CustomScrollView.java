/*
 * A NestedScrollView that keeps its own scroll from taking over drags that start on a slider. On
 * ACTION_DOWN it records the deepest visible child under the finger, using a hit box grown by a 24
 * dp touch margin. On ACTION_MOVE it declines to intercept while that child is an OsSliderView or
 * its class name contains seekbar, so the slider keeps the gesture. ACTION_UP and ACTION_CANCEL
 * clear the record, and every case that does not return early ends in NestedScrollView's own
 * interception.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.norravo.common.osview.view.OsSliderView;

import java.util.Locale;

public final class CustomScrollView
extends NestedScrollView {

	/**
	 * View hit by the last ACTION_DOWN, or null when none was hit or the gesture has ended.
	 */
	private View touchedView;

	private int touchMargin;


	// Returns the deepest visible child under the given screen point, widened by the touch margin.
	private View findTouchedView(ViewGroup viewGroup, int x, int y) {
		// Children are scanned from last to first, so where hit boxes overlap, the one drawn on
		// top wins. A hit ViewGroup is searched again, and it is returned itself only when none of
		// its children is hit.
		int[] location = new int[2];
		int childCount = viewGroup.getChildCount() - 1;
		while (-1 < childCount) {
			View childAt = viewGroup.getChildAt(childCount);
			View view;
			if (childAt.getVisibility() == View.VISIBLE) {
				childAt.getLocationOnScreen(location);
				int left = location[0];
				// Each edge moves out by touchMargin: a 100 px wide child at screen x 200 with a
				// 63 px margin accepts x from 137 to 363.
				int top = location[1] - touchMargin;
				int right = left + childAt.getWidth() + touchMargin;
				int bottom = location[1] + childAt.getHeight() + touchMargin;
				if (x >= left - touchMargin && x <= right) {
					if (y >= top && y <= bottom) {
						view = childAt;
						if (childAt instanceof ViewGroup) {
							View findTouchedView = findTouchedView(
									(ViewGroup) childAt, x, y);
							view = childAt;
							if (findTouchedView != null) {
								view = findTouchedView;
							}
						}
						return view;
					}
				}
			}
			childCount--;
		}
		return null;
	}

	private void initTouchMargin(Context context) {
		// 24 dp converted to pixels for the current display density.
		touchMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				24.0f, context.getResources().getDisplayMetrics()
		);
	}

	private boolean isSeekBar(View view) {
		boolean z = false;
		if (view != null) {
			// Matching on the lower-cased simple class name catches, for example, SeekBar and
			// AppCompatSeekBar.
			String lowerCase = view.getClass().getSimpleName().toLowerCase(Locale.getDefault());
			z = lowerCase.contains("seekbar");
		}
		return z;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are screen coordinates, the same space getLocationOnScreen fills
				// in findTouchedView.
				touchedView = findTouchedView(this, (int) motionEvent.getRawX(), (int)motionEvent.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				touchedView = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchedView instanceof OsSliderView) {
					return false;
				}
				if (isSeekBar(touchedView)) {
					return false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				touchedView = null;
				break;
		}
		return super.onInterceptTouchEvent(motionEvent);
	}

	public CustomScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initTouchMargin(context);
	}

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		private Companion() {}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}

/*
 * Full-screen overlay that inflates a loading layout, paints its background, swallows taps and
 * spins an icon while shown. A rotation animator loaded from resources feeds each animated value
 * into the icon's rotation, and visibility changes start or cancel it.
 */
package com.norravo.common.viewlib

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.elsanor.zentenix.phone.ios.R

class LoadingView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val rotateAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.loading_rotation) as ObjectAnimator

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_background))
        // Having a click listener makes this view clickable, so taps stop here instead of reaching
        // views underneath.
        setOnClickListener(this::onLoadingClick)
        // If the layout has no loading_icon, no update listener is attached and the animator runs
        // with no visible effect.
        findViewById<View>(R.id.loading_icon)?.let { loadingIcon ->
            rotateAnimator.addUpdateListener {
                onRotationUpdate(loadingIcon, it)
            }
        }
    }

    private fun onRotationUpdate(loadingIcon: View, it: ValueAnimator) {
        // The animator resource must animate a float value, because the value is cast to Float
        // here.
        loadingIcon.rotation = it.animatedValue as Float
    }

    private fun onLoadingClick(view: View) {
        // Avoid the view below this to get click event
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only VISIBLE starts the spin; both INVISIBLE and GONE cancel it.
        if (visibility == View.VISIBLE) {
            rotateAnimator.start()
        } else {
            rotateAnimator.cancel()
        }
    }
}

/*
 * Draws a row of round dots for a paged start screen and colors the focused dot differently from
 * the rest. Setting itemCount rebuilds all the dots, and setting focusedItem recolors the existing
 * ones. Size, margin and colors are copied into each dot only when it is created, so setStyle must
 * run before itemCount is assigned. focusedItem must be set after itemCount, because a rebuild
 * paints every dot unfocused.
 */
package com.lanrivio.base.startpage.startpage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.Nullable
import androidx.annotation.Px

class StartPageIndicator(context: Context, @Nullable attrs: AttributeSet?) :
    LinearLayout(context, attrs) {


    private var itemSize: Int = 20

    private var itemMargin: Int = 5

    private var focusedColor: Int = Color.BLUE
    private var unfocusedColor: Int = Color.DKGRAY

    var itemCount: Int = 0
        set(value) {
            field = value
            addIndicatorViews()
        }

    /**
     * The default -1 means no dot is focused, and any value outside 0 until itemCount also leaves
     * every dot unfocused.
     */
    var focusedItem: Int = -1
        set(value) {
            field = value
            updateIndicatorColors()
        }

    fun setStyle(
        @Px @IntRange(from = 0) size: Int,
        @Px margin: Int,
        @ColorInt focusedColor: Int,
        @ColorInt unfocusedColor: Int
    ) {
        this.itemSize = size
        this.itemMargin = margin
        this.focusedColor = focusedColor
        this.unfocusedColor = unfocusedColor
    }

    /**
     * Each dot is an itemSize square with itemMargin on both sides. With the defaults, each dot
     * takes 5 + 20 + 5 = 30px, so three dots span 90px.
     */
    private fun addIndicatorViews() {
        // A new count replaces the old dots instead of adding to them.
        removeAllViews()
        for (i in 0 until itemCount) {
            val indicator = View(context)
            val layoutParams = LayoutParams(itemSize, itemSize)
            layoutParams.marginStart = itemMargin
            layoutParams.marginEnd = itemMargin
            indicator.layoutParams = layoutParams
            indicator.background = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                setColor(unfocusedColor)
            }
            addView(indicator)
        }
    }

    /**
     * Only dots whose background is a GradientDrawable are recolored; the cast skips any other
     * child.
     */
    private fun updateIndicatorColors() {
        (0 until childCount).forEach { i ->
            (getChildAt(i).background as? GradientDrawable)?.setColor(
                if (i == focusedItem) focusedColor else unfocusedColor
            )
        }
    }
}

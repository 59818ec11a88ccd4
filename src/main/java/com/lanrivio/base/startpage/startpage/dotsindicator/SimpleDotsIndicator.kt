/*
 * Draws a row of page dots for a ViewPager2, where the current dot is stretched and the next one
 * grows as the user swipes. attachToPager registers a page callback that stores the position and
 * offset and redraws, plus an adapter observer that recounts items and resizes the view. onDraw
 * derives every dot's size, colour and shape from those two values and the settings from
 * configure. updateLayoutParams casts layoutParams without a null check, so attachToPager and
 * configure must only be called once the view already has layout params, for example after it has
 * been added to a parent.
 */
package com.lanrivio.base.startpage.startpage.dotsindicator

import ads.extensions.dpToPxInt
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class SimpleDotsIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Cấu hình dot (px)
    private var dotSize = dpToPxInt(10, context)
    private var dotSpacing = dpToPxInt(8, context)
    private var activeWidthFactor = 2.5f
    private var activeHeightFactor = 1f
    private var inactiveColor = Color.GRAY
    private var activeColor = Color.BLACK
    private var gravity = Gravity.START

    // Paint tái sử dụng
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    // ViewPager data
    private var itemCount = 0
    private var currentPosition = 0
    private var positionOffset = 0f
    private var viewPager: ViewPager2? = null

    // Page listener
    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // position is the first visible page and positionOffset is the fraction scrolled
            // toward the next page, and onDraw reads both.
            currentPosition = position
            this@SimpleDotsIndicator.positionOffset = positionOffset
            invalidate()
        }
    }

    // Adapter observer
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        // Insertions and removals are routed here as well, so the item count and view width follow
        // the adapter.
        override fun onChanged() {
            super.onChanged()
            itemCount = viewPager?.adapter?.itemCount ?: 0
            updateLayoutParams()
            invalidate()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }

    /** Tính lại kích thước view dựa trên số item */
    private fun updateLayoutParams() {
        // Each slot reserves the full active width plus spacing. For example, with dotSize 20,
        // spacing 16, width factor 2.5 and 4 items: height is 24 and width is (50 + 16) * 4 = 264.
        val height = (dotSize * activeHeightFactor + 4).toInt()        // +4 padding dọc
        val baseWidth = dotSize * activeWidthFactor + dotSpacing       // width của dot đang active
        val totalWidth = (baseWidth * itemCount).toInt()
        layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
            this.height = height
            this.width = totalWidth
        }
    }

    /** Trộn 2 màu theo tỉ lệ 0..1 */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        // Each channel is interpolated linearly and truncated, so ratio 0 returns color1 and ratio
        // 1 returns color2. For example, a red of 136 blended toward 0 at 0.5 gives 68.
        val a = Color.alpha(color1) + (Color.alpha(color2) - Color.alpha(color1)) * ratio
        val r = Color.red(color1) + (Color.red(color2) - Color.red(color1)) * ratio
        val g = Color.green(color1) + (Color.green(color2) - Color.green(color1)) * ratio
        val b = Color.blue(color1) + (Color.blue(color2) - Color.blue(color1)) * ratio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Gắn với ViewPager2
     */
    fun attachToPager(viewPager: ViewPager2) {
        // Reads the adapter present at this moment, so the observer stays on that adapter.
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageListener)
        viewPager.adapter?.registerAdapterDataObserver(adapterObserver)
        itemCount = viewPager.adapter?.itemCount ?: 0
        updateLayoutParams()
        invalidate()
    }

    fun detachFromPager() {
        // Unregisters from the pager's current adapter, then drops the reference so later calls do
        // nothing.
        viewPager?.unregisterOnPageChangeCallback(pageListener)
        viewPager?.adapter?.unregisterAdapterDataObserver(adapterObserver)
        viewPager = null
    }

    /**
     * Cấu hình dot
     */
    fun configure(
        dotSize: Int,        // px
        dotSpacing: Int,     // px
        inactiveColor: Int,
        activeColor: Int,
        activeWidthFactor: Float = 1f,
        activeHeightFactor: Float = 1f,
        gravity: Int = Gravity.START
    ) {
        this.dotSize = dotSize
        this.dotSpacing = dotSpacing
        this.activeWidthFactor = activeWidthFactor
        this.activeHeightFactor = activeHeightFactor
        this.inactiveColor = inactiveColor
        this.activeColor = activeColor
        this.gravity = gravity
        updateLayoutParams()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val h = height.toFloat()
        val w = width.toFloat()
        val cy = h / 2f

        var startX = when (gravity) {
            Gravity.CENTER -> {
                // This width is the actual drawn row: one active dot, then the other dots each
                // followed by a gap. With 20, 2.5, 16 and 4 items it is 50 + 3 * 36 = 158, so a
                // width of 264 starts drawing at 53. Any gravity other than CENTER starts at 0.
                val totalDotsWidth = dotSize * activeWidthFactor +
                        (itemCount - 1) * (dotSize + dotSpacing)
                (w - totalDotsWidth) / 2f
            }

            else -> 0f
        }

        // Extra size the active dot has over a plain dot. With dotSize 20 and factor 2.5 this is
        // 30.
        val expandWidth = dotSize * (activeWidthFactor - 1f)
        val expandHeight = dotSize * (activeHeightFactor - 1f)

        for (i in 0 until itemCount) {
            when {
                i == currentPosition -> {
                    // ACTIVE → chỉ teo (shrink) để nhường chỗ
                    // progress: 1 → 0 khi offset tăng từ 0 đến 1
                    val progress = 1f - positionOffset
                    // At offset 0.25 the current dot is 20 + 30 * 0.75 = 42.5 wide and the next is
                    // 20 + 30 * 0.25 = 27.5. Their sum stays at 70 during the swipe, so the row
                    // never changes length.
                    val wCurrent = dotSize + expandWidth * progress
                    val hCurrent = dotSize + expandHeight * progress

                    val top = cy - hCurrent / 2f
                    val bottom = cy + hCurrent / 2f

                    // Màu active → inactive theo progress
                    paint.color = blendColors(inactiveColor, activeColor, progress)

                    // With equal factors the dot is drawn as an ellipse; otherwise a corner radius
                    // of half the height gives a pill.
                    if (activeWidthFactor == activeHeightFactor) {
                        canvas.drawOval(startX, top, startX + wCurrent, bottom, paint)
                    } else {
                        val cornerRadius = hCurrent / 2
                        canvas.drawRoundRect(
                            startX, top, startX + wCurrent, bottom, cornerRadius, cornerRadius, paint
                        )
                    }
                    startX += wCurrent + dotSpacing
                }

                // offset / offset is 1 while scrolling, NaN (→ 0) at rest
                i == currentPosition + (positionOffset / positionOffset).toInt() -> {
                    // NEXT → chỉ nở (expand)
                    // progress: 0 → 1 theo offset
                    val progress = abs(positionOffset)
                    val wCurrent = dotSize + expandWidth * progress
                    val hCurrent = dotSize + expandHeight * progress

                    val top = cy - hCurrent / 2f
                    val bottom = cy + hCurrent / 2f

                    paint.color = blendColors(inactiveColor, activeColor, progress)

                    if (activeWidthFactor == activeHeightFactor) {
                        canvas.drawOval(startX, top, startX + wCurrent, bottom, paint)
                    } else {
                        val cornerRadius = hCurrent / 2
                        canvas.drawRoundRect(
                            startX, top, startX + wCurrent, bottom, cornerRadius, cornerRadius, paint
                        )
                    }
                    startX += wCurrent + dotSpacing
                }

                else -> {
                    // Every other dot is a plain circle of dotSize in the inactive colour.
                    paint.color = inactiveColor
                    canvas.drawOval(startX, cy - dotSize / 2f, startX + dotSize, cy + dotSize / 2f, paint)
                    startX += dotSize + dotSpacing
                }
            }
        }
    }
}

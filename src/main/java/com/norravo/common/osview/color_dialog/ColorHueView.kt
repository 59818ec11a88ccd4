package com.norravo.common.osview.color_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import colorpicker.ColorState
import com.elsanor.zentenix.phone.ios.R

/** Horizontal hue bar (0..360 degrees) with a round thumb; a drag changes only the hue. */
@SuppressLint("ClickableViewAccessibility")
class ColorHueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val thumbRadius =
        context.resources.getDimensionPixelSize(R.dimen.common_thumb_radius).toFloat()
    private val barHeight =
        context.resources.getDimensionPixelSize(R.dimen.common_alpha_bar_height).toFloat()
    private val cornerRadius =
        context.resources.getDimensionPixelSize(R.dimen.common_checker_corner_radius).toFloat()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        setShadowLayer(4f, 0f, 2f, Color.argb(50, 0, 0, 0))
    }
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.common_stroke_radius).toFloat()
    }

    private var colorData = ColorState()
    private var onColorChangedListener: ((ColorState) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        hues[6] = hues[0]
        barPaint.shader = LinearGradient(
            paddingLeft.toFloat(), 0f, (w - paddingRight).toFloat(), 0f,
            hues, null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = (height - barHeight) / 2f
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        canvas.drawRoundRect(left, top, right, top + barHeight, cornerRadius, cornerRadius, barPaint)
        val thumbX = left + colorData.hue / 360f * (right - left)
        thumbPaint.color = Color.HSVToColor(floatArrayOf(colorData.hue, 1f, 1f))
        canvas.drawCircle(thumbX, height / 2f, thumbRadius, thumbPaint)
        canvas.drawCircle(thumbX, height / 2f, thumbRadius, thumbStrokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val start = paddingLeft.toFloat()
                val end = (width - paddingRight).toFloat()
                if (end <= start) return true
                val x = event.x.coerceIn(start, end)
                colorData = colorData.copy(hue = (x - start) / (end - start) * 360f)
                onColorChangedListener?.invoke(colorData)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Shows the given colour's hue; does not call the listener. */
    fun setColorPickerData(colorData: ColorState) {
        this.colorData = colorData
        invalidate()
    }

    fun setOnColorChangedListener(listener: (ColorState) -> Unit) {
        onColorChangedListener = listener
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = context.resources.getDimensionPixelSize(R.dimen.common_alpha_bar_layout_height)
        }
        super.setLayoutParams(params)
    }
}

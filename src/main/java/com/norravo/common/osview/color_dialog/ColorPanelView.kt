package com.norravo.common.osview.color_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import colorpicker.ColorState
import com.elsanor.zentenix.phone.ios.R

/**
 * Saturation (left to right) and value (bottom to top) panel for the current hue, with a ring
 * at the chosen point. A touch changes saturation and value and reports the whole state.
 */
@SuppressLint("ClickableViewAccessibility")
class ColorPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val thumbRadius =
        context.resources.getDimensionPixelSize(R.dimen.common_thumb_radius).toFloat()
    private val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.common_stroke_radius).toFloat()
    }
    private var shaderHue = -1f

    private var colorData = ColorState()
    private var onColorChanged: ((ColorState) -> Unit)? = null

    private fun updateShader() {
        if (width == 0 || height == 0) return
        val saturation = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            Color.WHITE, Color.HSVToColor(floatArrayOf(colorData.hue, 1f, 1f)), Shader.TileMode.CLAMP
        )
        val value = LinearGradient(
            0f, 0f, 0f, height.toFloat(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP
        )
        panelPaint.shader = ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY)
        shaderHue = colorData.hue
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shaderHue != colorData.hue) updateShader()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), panelPaint)
        val x = colorData.saturation * width
        val y = (1f - colorData.value) * height
        canvas.drawCircle(x, y, thumbRadius, ringPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (width == 0 || height == 0) return true
                parent?.requestDisallowInterceptTouchEvent(true)
                val saturation = (event.x / width).coerceIn(0f, 1f)
                val value = 1f - (event.y / height).coerceIn(0f, 1f)
                colorData = colorData.copy(saturation = saturation, value = value)
                onColorChanged?.invoke(colorData)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Shows the given colour; does not call the listener. */
    fun setColorPickerData(colorData: ColorState) {
        this.colorData = colorData
        invalidate()
    }

    fun setColorChanged(listener: (ColorState) -> Unit) {
        onColorChanged = listener
    }
}

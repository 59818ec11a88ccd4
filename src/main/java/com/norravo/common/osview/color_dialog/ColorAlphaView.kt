/*
 * A horizontal alpha slider that draws a checkerboard bitmap and a transparent-to-opaque gradient
 * of the current HSV colour inside a rounded clip, then draws a thumb at the alpha position.
 * onSizeChanged computes the bar bounds, source and destination rects and clip path, then starts
 * an asynchronous checkerboard render and rebuilds the gradient. Touches map the x position to an
 * alpha from 0 to 1, update colorData and notify the listener. setColorPickerData replaces the
 * state from outside without notifying, and rebuilds the gradient because the hue, saturation or
 * value may have changed.
 */
package com.norravo.common.osview.color_dialog

import android.annotation.SuppressLint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import colorpicker.ColorState
import com.elsanor.zentenix.phone.ios.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import kotlin.math.min

/**
 * The lint warning is suppressed because onTouchEvent handles touches without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ColorAlphaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val thumbRadius: Float =
        context.resources.getDimensionPixelSize(R.dimen.common_thumb_radius).toFloat()
    private val strokeWidth: Float =
        context.resources.getDimensionPixelSize(R.dimen.common_stroke_radius).toFloat()

    private val barHeight: Float =
        context.resources.getDimensionPixelSize(R.dimen.common_alpha_bar_height).toFloat()
    private val cornerRadius: Float =
        context.resources.getDimensionPixelSize(R.dimen.common_checker_corner_radius).toFloat()
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val checkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val lightSquareColor = Color.rgb(240, 240, 240)
    private val darkSquareColor = Color.rgb(200, 200, 200)
    /**
     * Edge length of one checker square, in bitmap pixels.
     */
    private val squareSize = 8

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        setShadowLayer(4f, 0f, 2f, Color.argb(50, 0, 0, 0))
    }
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = this@ColorAlphaView.strokeWidth
    }

    // State
    private var barTop = 0f
    private var barBottom = 0f
    private var barLeft = 0f
    private var barRight = 0f
    private var gradient: LinearGradient? = null
    private var bitmap: Bitmap? = null

    /**
     * Holds the coroutine for the current checkerboard render so a newer render can cancel it.
     */
    private var renderJob: Job? = null
    private var bitmapRect: Rect? = null
    private var bitmapRectF: RectF? = null
    private var clipPath: Path? = null

    // Data and callback
    private var colorData = ColorState()
    /**
     * Only one listener is held at a time.
     */
    private var onColorChangedListener: ((ColorState) -> Unit)? = null

    /**
     * At construction width and height are still 0, so these bounds are recomputed in
     * onSizeChanged once the view has a size.
     */
    init {
        barTop = (height - barHeight) / 2f
        barBottom = barTop + barHeight
        barLeft = paddingLeft.toFloat()
        barRight = width - paddingRight.toFloat()
    }

    /**
     * The gradient runs across the area inside the padding, from alpha 0 to alpha 255 of the same
     * RGB; CLAMP repeats the end colours beyond it.
     */
    private fun updateGradient() {
        val color = getCurrentColor()
        val transparent = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
        val opaque = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))
        gradient = LinearGradient(
            paddingLeft.toFloat(),
            0f,
            (width - paddingRight).toFloat(),
            0f,
            intArrayOf(transparent, opaque),
            null,
            Shader.TileMode.CLAMP,
        )
    }

    private fun updateBitmap() {
        // A new render starts only when there is no bitmap yet or its size differs from the view's
        // size.
        if (bitmap == null || bitmap?.height != height || bitmap?.width != width) {
            // Bitmap.createBitmap throws for a width or height of 0 or less, so both are kept at
            // least 1.
            val width = (width - paddingLeft - paddingRight).coerceAtLeast(1)
            val height = barHeight.toInt().coerceAtLeast(1)

            // Cancelling the earlier job means only the latest render assigns bitmap.
            renderJob?.cancel()
            renderJob = CoroutineScope(Dispatchers.Main).launch {
                // Checkerboard is drawn off the main thread, yielding after each square
                bitmap = withContext(Dispatchers.Default) {
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    for (x in 0 until width step squareSize) {
                        for (y in 0 until height step squareSize) {
                            // Squares alternate by grid parity: (0,0) is light, (8,0) is dark and
                            // (8,8) is light again.
                            val isLight = (x / squareSize + y / squareSize) % 2 == 0
                            checkerPaint.color = if (isLight) lightSquareColor else darkSquareColor
                            canvas.drawRect(
                                x.toFloat(),
                                y.toFloat(),
                                (x + squareSize).toFloat(),
                                (y + squareSize).toFloat(),
                                checkerPaint
                            )
                            // yield is a cancellation point, so a cancelled render stops after the
                            // current square.
                            yield()
                        }
                    }
                    bitmap
                }
                // This runs back on the main thread after bitmap is assigned, so the next onDraw
                // shows it.
                invalidate()
            }
        }
    }

    private fun getCurrentColor(): Int {
        // Alpha is not passed in, so the result is always opaque, and the gradient supplies the
        // transparency.
        return Color.HSVToColor(floatArrayOf(colorData.hue, colorData.saturation, colorData.value))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Apply rounded clip path before drawing
        canvas.save()
        // The clip applies only to the checkerboard and gradient; restore comes before the thumb
        // so the thumb can extend past the rounded bar.
        clipPath?.let { canvas.clipPath(it) }

        // Draw checkered background with rounded corners
        bitmap?.let {
            bitmapRectF?.let { rectF ->
                Log.d(
                    "ColorAlphaView",
                    "onDraw: ${it.width} ${it.height} $bitmapRect $rectF"
                )
                // bitmapRect selects the bitmap region, which is scaled into the bar bounds.
                canvas.drawBitmap(it, bitmapRect, rectF, null)
            }
        }

        // Draw gradient
        gradientPaint.shader = gradient
        canvas.drawRect(barLeft, barTop, barRight, barBottom, gradientPaint)

        // Restore canvas to remove clip for thumb
        canvas.restore()

        // Draw thumb
        val thumbX = barLeft + colorData.alpha * (barRight - barLeft)
        // The thumb x above maps alpha linearly: alpha 0.5 with barLeft 16 and barRight 216 gives
        // 116; the thumb is centred vertically in the whole view.
        val thumbY = height / 2f
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbStrokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        barTop = (h - barHeight) / 2f
        barBottom = barTop + barHeight
        barLeft = paddingLeft.toFloat()
        barRight = w - paddingRight.toFloat()

        // The source rect matches the bitmap size that updateBitmap creates from the same padding
        // and barHeight.
        bitmapRect = Rect(0, 0, (w - paddingLeft - paddingRight).coerceAtLeast(1), barHeight.toInt())
        bitmapRectF = RectF(barLeft, barTop, barRight, barBottom)

        // Create path with rounded corners for clipping
        clipPath = Path().apply {
            // bitmapRectF was assigned on the previous line, so it is non-null here.
            addRoundRect(bitmapRectF!!, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        // Both calls come after the bounds are set because each reads the current width and
        // padding.
        updateBitmap()
        updateGradient()

        Log.d("ColorAlphaView", "onSizeChanged: $paddingLeft $paddingRight")
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val barStart = paddingLeft.toFloat()
                val barEnd = (width - paddingRight).toFloat()
                // The touch x is clamped to the bar: with padding 16 and width 232, the bar spans
                // 16 to 216, so x=66 gives (66-16)/200 = 0.25, and any touch left or right of the
                // bar gives 0 or 1.
                val x = max(barStart, min(barEnd, event.x))
                val newAlpha = (x - barStart) / (barEnd - barStart)
                updateAlpha(newAlpha)
                // Returning true for ACTION_DOWN lets the view receive the following ACTION_MOVE
                // events.
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateAlpha(alpha: Float) {
        // The listener receives this new state object.
        colorData = colorData.copy(alpha)
        // The thumb fill follows the colour reported by the state.
        thumbPaint.color = colorData.color
        onColorChangedListener?.invoke(colorData)
        invalidate()
    }

    /**
     * No listener call here, so setting the data from outside does not echo back as a change.
     */
    fun setColorPickerData(colorData: ColorState) {
        this.colorData = colorData
        thumbPaint.color = colorData.color
        updateGradient()
        invalidate()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Only a WRAP_CONTENT height is replaced by the dimension value; explicit heights are
        // kept.
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = context.resources.getDimensionPixelSize(R.dimen.common_alpha_bar_layout_height)
        }
        super.setLayoutParams(params)
    }

    fun setOnColorChangedListener(listener: (ColorState) -> Unit) {
        onColorChangedListener = listener
    }

    companion object
}

/*
 * Lets the user pick a color with a drag panel, hue and alpha sliders, typed channel values or
 * palette swatches, and hands the chosen ARGB int to onColorSubmit. Every input writes one
 * ColorState into a single MutableStateFlow, and one collector pushes each new state back to the
 * panel, sliders, text fields and mode checkmarks, so the views never update each other directly.
 * A second collector rebuilds the swatch grid whenever the repository's saved colors change.
 * onViewCreated applies the saved mode, wires listeners, then starts both collectors, and the
 * companion show seeds the state and callback before or while the dialog is shown.
 */
package colorpicker

import android.animation.Animator
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.elsanor.zentenix.phone.ios.R
import databinding.OsColorDialogBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.helpers.DialogHelper

/**
 * ## <h2>OsColorDialog</h2>
 *
 * [OsColorDialog] is a color picker dialog that supports RGB, HSV, and HSL color modes.
 * It provides swatches, a color panel, and channel inputs for setting colors, with animations
 * and built in validation.
 *
 * @constructor This is a [DialogFragment] so it needs to be shown with a [FragmentManager].
 *
 * <h3>Basic Usage</h3>
 *
 * To show this dialog, call [show]; it reuses an already shown [OsColorDialog] or creates a new one.
 *
 * #### Example Usage
 *
 * ```
 * OsColorDialog.show(childFragmentManager, Color.BLACK) { newColor ->
 *      view.setBackgroundColor(newColor)
 * }
 * ```
 *
 * @see [OsColorDialog.show]
 */
class OsColorDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; any method that touches it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorDialogBinding: OsColorDialogBinding
    /**
     * Built from the application context in onCreateView, so it does not hold the fragment's own
     * context.
     */
    private lateinit var colorRepository: ColorRepository
    /**
     * Starts in RGB mode; show may overwrite it before any view exists, and the first collection
     * then renders that seeded value.
     */
    private val _colorState = MutableStateFlow(ColorState(mode = ColorMode.RGB))
    /**
     * Read-only view used by the collector and by show to read the current mode.
     */
    private val colorStateFlow: StateFlow<ColorState> = _colorState.asStateFlow()

    /**
     * Runs only when the menu is fully shown (visible and alpha 1), so taps during the open
     * animation or on a closed menu do nothing; it shrinks and fades the menu over 300 ms.
     */
    private fun hideModeOptions() {
        if (colorDialogBinding.modeOptions.visibility == View.VISIBLE && colorDialogBinding.modeOptions.alpha == 1f) {
            colorDialogBinding.modeOptions.animate().alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        colorDialogBinding.optionsScrim.visibility = View.GONE
                        colorDialogBinding.modeOptions.visibility = View.GONE
                    }

                    // Cancel is handled like end, so an interrupted close still hides the scrim
                    // instead of leaving an invisible layer that swallows taps.
                    override fun onAnimationCancel(animation: Animator) {
                        colorDialogBinding.optionsScrim.visibility = View.GONE
                        colorDialogBinding.modeOptions.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
                .start()
        }
    }

    /**
     * Only the mode comes from the repository; the color fields stay as seeded by show or by the
     * default state.
     */
    private fun restoreSavedColor() {
        _colorState.value = _colorState.value.copy(mode = colorRepository.savedMode())
    }

    /**
     * Both collectors run in the view lifecycle scope, so they stop when the view is destroyed and
     * never touch a dead binding. StateFlow skips values equal to the current one, so assigning an
     * identical ColorState triggers no redraw.
     */
    private fun observeColors() {
        viewLifecycleOwner.lifecycleScope.launch {
            colorStateFlow.collectLatest { colorState ->
                // The panel and sliders show each new state, whatever changed it.
                colorDialogBinding.colorPanel.setColorPickerData(colorState)
                colorDialogBinding.hueSlider.setColorPickerData(colorState)
                colorDialogBinding.alphaSlider.setColorPickerData(colorState)
                showColorValues(colorState)
                updateModeIcons(colorState)
            }
        }
        // Each emission of saved colors rebuilds the whole palette grid from scratch.
        viewLifecycleOwner.lifecycleScope.launch {
            colorRepository.savedColors().collectLatest { saved ->
                populatePalette(saved)
            }
        }
    }

    private fun setupListeners() {

        // The panel supplies a complete state, which replaces the current one outright.
        colorDialogBinding.colorPanel.setColorChanged { color ->
            _colorState.value = color
        }
        // Only hue is taken from the slider; saturation, value, alpha and mode are kept from the
        // current state.
        colorDialogBinding.hueSlider.setOnColorChangedListener { color ->
            _colorState.value = _colorState.value.copy(hue = color.hue)
        }
        // Only alpha is taken from the slider, so moving it never shifts the color channels.
        colorDialogBinding.alphaSlider.setOnColorChangedListener { color ->
            _colorState.value = _colorState.value.copy(alpha = color.alpha)
        }
        colorDialogBinding.modeToggle.setOnClickListener {
            showModeOptions()
        }
        colorDialogBinding.optionsScrim.setOnClickListener {
            hideModeOptions()
        }
        // Changing mode leaves the color untouched; the collector re-renders the same color in the
        // new mode's channel values and label.
        colorDialogBinding.hslMode.setOnClickListener {
            _colorState.value = _colorState.value.copy(mode = ColorMode.HSL)
            hideModeOptions()
        }
        colorDialogBinding.hsvMode.setOnClickListener {
            _colorState.value = _colorState.value.copy(mode = ColorMode.HSV)
            hideModeOptions()
        }
        colorDialogBinding.rgbMode.setOnClickListener {
            _colorState.value = _colorState.value.copy(mode = ColorMode.RGB)
            hideModeOptions()
        }
        colorDialogBinding.cancelButton.setOnClickListener {
            dismiss()
        }
        // The callback receives the ARGB int before the state is saved and the dialog dismissed.
        colorDialogBinding.confirmButton.setOnClickListener {
            onColorSubmit(_colorState.value.argb)
            colorRepository.saveColor(_colorState.value)
            dismiss()
        }

        // Each channel field means a different component depending on the current mode, so the
        // handlers branch on mode at the moment Done is pressed.
        colorDialogBinding.channel1Input.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener handleRedOrHueInput(view, actionId, event)
        }
        colorDialogBinding.channel2Input.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener handleGreenOrSatInput(view, actionId, event)
        }
        colorDialogBinding.channel3Input.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener handleBlueOrValueInput(view, actionId, event)
        }
        colorDialogBinding.alphaInput.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener handleAlphaInput(view, actionId, event)
        }
        // When the fragment is detached this returns early, after all listeners are wired but
        // before the outlines are set.
        val context = context ?: return
        val radius = context.resources.getDimensionPixelSize(R.dimen.picker_corner_radius)
            .toFloat()
        colorDialogBinding.colorPanel.apply {
            clipToOutline = true
            // Clips the panel's drawing to a rounded outline of the given radius.
            outlineProvider = PickerOutlineProvider(radius)
        }

        val optionsRadius = context.resources.getDimensionPixelSize(R.dimen.options_corner_radius)
            .toFloat()
        colorDialogBinding.modeOptions.apply {
            clipToOutline = true
            outlineProvider = OptionsOutlineProvider(optionsRadius)
            elevation = 10f
            // The menu starts hidden, so hideModeOptions stays inert until showModeOptions has
            // run.
            visibility = View.GONE
        }
    }

    /**
     * Acts only on the IME Done action; other actions return false so the default editor handling
     * goes on. In RGB mode the number replaces red; in HSV and HSL it replaces hue. It returns
     * true only when the value is accepted, and text that is not an integer throws
     * NumberFormatException, which is caught and reported with a toast.
     */
    private fun handleRedOrHueInput(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            var isHandled = false
            try {
                val typeNumber = view.text.toString().toInt()
                if (_colorState.value.mode == ColorMode.RGB) {
                    if (typeNumber in 0..255) {
                        val colorInt = _colorState.value.argb
                        // Masking after the shift keeps alpha in 0..255 even though shr
                        // sign-extends, e.g. 0x80FF4020 gives 0x80 = 128 instead of -128.
                        val a = colorInt shr 24 and 0xff // or color >>> 24
                        val newColorInt = Color.argb(
                            a,
                            typeNumber,
                            colorInt shr 8 and 0xff,
                            colorInt and 0xff
                        )
                        // Rebuilds every field from the new int while keeping the current mode, so
                        // hue, saturation and value follow the changed red.
                        _colorState.value = ColorStateUtils.fromArgb(newColorInt, _colorState.value.mode)
                        isHandled = true
                    } else {
                        Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Hue is accepted up to 360 inclusive and stored as a float, e.g. typing 200
                    // sets hue to 200.0.
                    if (typeNumber in 0..360) {
                        _colorState.value = _colorState.value.copy(hue = typeNumber.toFloat())
                        isHandled = true
                    } else {
                        Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                isHandled = false
                Log.w("OsColorDialog", "initViews: value1", e)
                Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
            }
            return isHandled
        }
        return false
    }

    /**
     * Same Done-only, accept-then-return-true pattern as the first channel. In RGB mode it
     * replaces green; in HSV it sets saturation from a percent; in HSL it sets HSL saturation.
     */
    private fun handleGreenOrSatInput(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            var isHandled = false
            try {
                val typeNumber = view.text.toString().toInt()
                when (_colorState.value.mode) {
                    ColorMode.RGB -> {
                        if (typeNumber in 0..255) {
                            val colorInt = _colorState.value.argb
                            val a = colorInt shr 24 and 0xff // or color >>> 24
                            val r = colorInt shr 16 and 0xff
                            val newColorInt = Color.argb(a, r, typeNumber, colorInt and 0xff)
                            _colorState.value = ColorStateUtils.fromArgb(newColorInt, _colorState.value.mode)
                            isHandled = true
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }

                    ColorMode.HSV -> {
                        if (typeNumber in 0..100) {
                            // The percent becomes a fraction, e.g. 45 gives saturation 0.45.
                            _colorState.value = _colorState.value.copy(saturation = typeNumber.div(100.0f))
                            isHandled = true
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }

                    ColorMode.HSL -> {
                        if (typeNumber in 0..100) {
                            // HSL saturation differs from HSV saturation, and the state stores HSV
                            // fields. The color goes to HSL, gets the new S, and comes back
                            // through HSV so the stored saturation and value describe the same
                            // color.
                            val hsl = FloatArray(3)
                            ColorUtils.colorToHSL(_colorState.value.argb, hsl)
                            hsl[1] = typeNumber.div(100.0f)
                            val argb = ColorUtils.HSLToColor(hsl)
                            val hsv = FloatArray(3)
                            Color.colorToHSV(argb, hsv)
                            // Hue is kept from the state, so a gray result, whose converted HSV
                            // hue is 0, does not reset the hue slider.
                            _colorState.value = _colorState.value.copy(saturation = hsv[1], value = hsv[2])
                            isHandled = true
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                isHandled = false
                Log.w("OsColorDialog", "initViews: value2", e)
                Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
            }

            return isHandled
        }
        return false
    }

    /**
     * Handles the third channel: blue in RGB, value in HSV, lightness in HSL. Unlike the first two
     * handlers, it returns true whenever Done is pressed, even after a range or parse error, so
     * the editor action counts as consumed in every case.
     */
    private fun handleBlueOrValueInput(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                val typeNumber = view.text.toString().toInt()
                when (_colorState.value.mode) {
                    ColorMode.RGB -> {
                        if (typeNumber in 0..255) {
                            val colorInt = _colorState.value.argb
                            val a = colorInt shr 24 and 0xff // or color >>> 24
                            val r = colorInt shr 16 and 0xff
                            val g = colorInt shr 8 and 0xff
                            val newColorInt = Color.argb(a, r, g, typeNumber)
                            _colorState.value = ColorStateUtils.fromArgb(newColorInt, _colorState.value.mode)
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }

                    ColorMode.HSV -> {
                        if (typeNumber in 0..100) {
                            // The percent becomes a fraction, e.g. 80 gives value 0.8.
                            _colorState.value = _colorState.value.copy(value = typeNumber.div(100.0f))
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Lightness is replaced in HSL space, then converted back to HSV saturation
                    // and value, the same round trip used for HSL saturation.
                    ColorMode.HSL -> {
                        if (typeNumber in 0..100) {
                            val hsl = FloatArray(3)
                            ColorUtils.colorToHSL(_colorState.value.argb, hsl)
                            hsl[2] = typeNumber.div(100.0f)
                            val argb = ColorUtils.HSLToColor(hsl)
                            val hsv = FloatArray(3)
                            Color.colorToHSV(argb, hsv)
                            _colorState.value = _colorState.value.copy(saturation = hsv[1], value = hsv[2])
                        } else {
                            Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            } catch (e: Exception) {
                Log.w("OsColorDialog", "initViews: value2", e)
                Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
            }
            return true
        }
        return false
    }

    /**
     * Accepts the alpha field with or without a percent sign and stores it as a fraction. Like the
     * third channel, it returns true on every Done.
     */
    private fun handleAlphaInput(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                var a = view.text.toString()
                // Removes every '%' so the field's own display form can be submitted, e.g. "50%"
                // becomes "50", which is stored as alpha 0.5.
                if (a.contains("%")) {
                    a = a.filterNot { it == '%' }
                }
                val value2 = a.toInt()
                // The accepted range is 1..100; anything else, including 0, only shows a toast.
                if (value2 in 1..100) {
                    _colorState.value = _colorState.value.copy(alpha = value2.div(100.0f))
                } else {
                    Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.w("OsColorDialog", "initViews: value alpha", e)
                Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
            }
            return true
        }
        return false
    }

    /**
     * Makes the menu and scrim visible, then grows the menu from zero scale and alpha using the
     * animator's default duration.
     */
    private fun showModeOptions() {
        colorDialogBinding.modeOptions.visibility = View.VISIBLE
        colorDialogBinding.optionsScrim.visibility = View.VISIBLE
        colorDialogBinding.modeOptions.alpha = 0f
        colorDialogBinding.modeOptions.scaleX = 0f
        colorDialogBinding.modeOptions.scaleY = 0f
        // Clearing the listener matters because the view's animator keeps the listener set by
        // hideModeOptions; left in place, it would set the menu GONE as soon as this opening
        // animation ended.
        colorDialogBinding.modeOptions.animate().alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setListener(null)
            .start()
    }

    /**
     * Fills the three channel fields and the mode label for the state's mode. RGB reads the int's
     * channels, HSV reads the stored fields scaled to percent, and HSL takes hue from the state
     * but saturation and lightness from converting the int. Scaling truncates, e.g. saturation
     * 0.456 shows "45".
     */
    private fun showColorValues(colorState: ColorState) {
        val colorInt = colorState.argb
        val (value1, value2, value3) = when (colorState.mode) {
            ColorMode.RGB -> {
                val r = colorInt shr 16 and 0xff
                val g = colorInt shr 8 and 0xff
                val b = colorInt and 0xff

                colorDialogBinding.modeToggle.text = "RGB"
                Triple(r.toString(), g.toString(), b.toString())
            }

            ColorMode.HSV -> {
                val valueTriple = Triple(
                    colorState.hue.toInt().toString(),
                    (colorState.saturation * 100).toInt().toString(),
                    (colorState.value * 100).toInt().toString()
                )
                colorDialogBinding.modeToggle.text = "HSV"
                valueTriple
            }

            ColorMode.HSL -> {
                val hsl: FloatArray = FloatArray(3)
                ColorUtils.colorToHSL(colorInt, hsl)
                val valueInString: MutableList<String> = MutableList(size = 3) { index ->
                    (hsl[index] * 100).toInt().toString()
                }
                colorDialogBinding.modeToggle.text = "HSL"
                Triple(colorState.hue.toInt().toString(), valueInString[1], valueInString[2])
            }
        }

        // Each field is rewritten only when its text differs, so a field the user just committed
        // keeps its cursor when the new value already matches.
        if (value1 != colorDialogBinding.channel1Input.getText().toString()) {
            colorDialogBinding.channel1Input.setText(value1)
        }
        if (value2 != colorDialogBinding.channel2Input.getText().toString()) {
            colorDialogBinding.channel2Input.setText(value2)
        }
        if (value3 != colorDialogBinding.channel3Input.getText().toString()) {
            colorDialogBinding.channel3Input.setText(value3)
        }
        // Alpha is always rewritten with a percent sign, e.g. 0.5 shows "50%".
        colorDialogBinding.alphaInput.setText("${(colorState.alpha * 100).toInt()}%")
    }

    /**
     * Saved colors come first in their given order, deduplicated by ARGB int. Palette colors are
     * then appended, skipping duplicates, only while the list holds fewer than 16. Saved colors
     * themselves are not capped. For example, 3 distinct saved colors plus 13 new palette entries
     * give 16 swatches in 2 rows of 8.
     */
    private fun populatePalette(saved: List<ColorState>) {

        // 1. Prepare the list of colors to be used (Saved + Palette, unique)
        val colorsToUse = mutableListOf<Int>()
        // Use a Set internally for quick duplicate checking of ARGB ints
        val colorsSet = mutableSetOf<Int>()

        // Add saved colors to the set and list
        saved.forEach { colorState ->
            if (colorsSet.add(colorState.argb)) {
                // The set rejects repeats, so each ARGB int appears once.
                colorsToUse.add(colorState.argb)
            }
        }

        // The size check runs per entry, so palette entries stop being added once 16 colors are
        // reached.
        PALETTE_COLORS.forEach {
            // Only add if the list isn't full yet
            if (colorsToUse.size < 16) {
                try {
                    // Each string is parsed here; a string parseColor rejects is logged and
                    // skipped.
                    val colorInt = Color.parseColor(it)
                    // Add to Set; if successful (returns true), add to the main list
                    if (colorsSet.add(colorInt)) {
                        colorsToUse.add(colorInt)
                    }
                } catch (e: IllegalArgumentException) {
                    // Handle potential invalid color strings in PALETTE_COLORS
                    Log.e("OsColorDialog", "Invalid color string in PALETTE_COLORS: $it", e)
                }
            }
        }

        // 2. Dynamic Palette Layout Logic
        colorDialogBinding.paletteGrid.removeAllViews()

        // The grid has a fixed width of 8 columns.
        val columns = 8
        colorDialogBinding.paletteGrid.columnCount = columns

        // Calculate rows needed for the final list size
        val rows =
            if (colorsToUse.size % columns == 0) colorsToUse.size / columns
            else (colorsToUse.size / columns) + 1

        // Rows are rounded up, e.g. 10 colors give 1 full row plus a partial one, so 2 rows; 0
        // colors give 0 rows.
        colorDialogBinding.paletteGrid.rowCount = rows

        // A detached fragment returns here after the grid was already cleared, leaving it empty.
        val context = context ?: return
        val dimension = context.resources.getDimensionPixelSize(R.dimen.swatch_size)
        val swatchSpacing =
            context.resources.getDimensionPixelSize(R.dimen.swatch_spacing)
        val swatchStartMargin =
            context.resources.getDimensionPixelSize(R.dimen.row_start_margin)

        // 3. Loop over the final, deduplicated list to create the UI swatches
        colorsToUse.forEachIndexed { index, colorInt ->

            val isNightTheme = context.resources.configuration.uiMode and
                    // The theme check is repeated for each swatch and gives the same answer each
                    // time.
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            // calculateLuminance returns 0 for black and 1 for white.
            val luminance = ColorUtils.calculateLuminance(colorInt)

            // Determine if a border is needed for visual contrast
            val lightBorder = (!isNightTheme && luminance > 0.9) || (isNightTheme && luminance < 0.1)

            val swatch = View(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    // Set explicit dimensions
                    width = dimension
                    height = dimension

                    // Apply margins
                    if (index % columns == 0) {
                        // Only the first column gets the row start margin.
                        marginStart = swatchStartMargin
                    }
                    if (index / columns < rows - 1) {
                        // Every row but the last gets a bottom gap, e.g. with 2 rows, index 9 sits
                        // in row 1 and gets none.
                        bottomMargin = swatchSpacing
                    }
                    // Every swatch, including the last in a row, gets the end spacing.
                    marginEnd = swatchSpacing
                }

                // Set background to a circle
                background = GradientDrawable().apply {
                    setColor(colorInt)
                    // Oval shape on a square swatch draws a circle.
                    shape = GradientDrawable.OVAL
                    if (lightBorder) {
                        setStroke(
                            context.resources.getDimensionPixelSize(R.dimen.swatch_stroke_width),
                            ContextCompat.getColor(context, android.R.color.darker_gray)
                        )
                    }
                }

                // Listener to handle color selection
                setOnClickListener {
                    // The tapped int is captured per swatch, so each click reports its own color.
                    onPaletteColorClick(colorInt, it)
                }
            }

            colorDialogBinding.paletteGrid.addView(swatch)
        }
    }
    /**
     * The swatch's full ARGB, including its alpha, replaces the state while the mode is kept;
     * palette strings without alpha parse as opaque.
     */
    private fun onPaletteColorClick(color: Int, view: View) {
        _colorState.value = ColorStateUtils.fromArgb(color, _colorState.value.mode)
    }

    /**
     * Clears the checkmark from all three mode rows, then puts it at the end of the active one. It
     * does nothing when detached.
     */
    private fun updateModeIcons(colorState: ColorState) {
        val context = context ?: return

        colorDialogBinding.rgbMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        colorDialogBinding.hslMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        colorDialogBinding.hsvMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        when (colorState.mode) {
            ColorMode.RGB -> {
                colorDialogBinding.rgbMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_color_mode_selected), null)
            }
            ColorMode.HSV -> {
                colorDialogBinding.hsvMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_color_mode_selected), null)
            }
            ColorMode.HSL -> {
                colorDialogBinding.hslMode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_color_mode_selected), null)
            }
        }
    }

    /**
     * A recreated instance comes back without the callback that show assigned, because lambdas are
     * not in the Bundle, so it closes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's layoutInflater rather than the passed inflater, without
        // attaching to the container.
        colorDialogBinding = OsColorDialogBinding.inflate(layoutInflater, container, false)
        colorRepository = ColorRepository(requireContext().applicationContext)
        return colorDialogBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the callback drops the reference to the caller's lambda and whatever it
        // captured once the fragment is gone.
        onColorSubmit = {}
    }

    /**
     * Width and the rounded background are reapplied on each resume, using the dialog width and
     * options radius dimensions.
     */
    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.width =
                    context.resources.getDimensionPixelSize(R.dimen.color_dialog_width)
                // Reassigning attributes is what makes the window apply the changed width.
                window.attributes = attributes
            }
            val drawable = GradientDrawable().apply {
                setColor(context.getColor(R.color.color_dialog_background))
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.options_corner_radius).toFloat()
            }
            window.setBackgroundDrawable(drawable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved mode lands in the state before collection starts, so the first rendering
        // already uses it.
        restoreSavedColor() // 1
        setupListeners() // 2
        // Collectors start last, after the views have their listeners and outlines.
        observeColors() // 3
    }

    companion object {
        /**
         * Fixed swatch colors appended after saved ones; these #RRGGBB entries have no alpha and
         * parse as opaque.
         */
        private val PALETTE_COLORS = listOf(
            "#FF2525",
            "#FF7D26",
            "#FDD354",
            "#8E18A3",
            "#FF7373",
            "#AD9B9B",
            "#C0E238",
            "#681A1A",
            "#091644",
            "#2E0505",
            "#5A1975",
            "#376F03",
            "#2D8B93"
        )
        /**
         * Show [OsColorDialog]
         */
        fun show(
            fragmentManager: FragmentManager,
            lastColor: Int?,
            onColorSubmit: (Int) -> Unit
        ) {
            // Reuse the dialog if it is already shown
            val openedFragment =
                fragmentManager.findFragmentByTag("OsColorDialog") as? OsColorDialog
            // Looks up an existing instance by tag so repeated calls reuse it.
            val fragment = openedFragment ?: OsColorDialog()
            // A null last color leaves the existing state; otherwise the state is rebuilt from the
            // int in the current mode.
            lastColor?.let {
                fragment._colorState.value = ColorStateUtils.fromArgb(
                    lastColor,
                    fragment.colorStateFlow.value.mode
                )
            }
            DialogHelper.showDialog(fragment, fragmentManager, "OsColorDialog")
            // The callback is replaced on every call, so a reused dialog reports to the most
            // recent caller.
            fragment.onColorSubmit = onColorSubmit
        }
    }

    /**
     * Defaults to a no-op so a confirm before show assigns a callback does nothing.
     */
    var onColorSubmit: (Int) -> Unit = {}

}

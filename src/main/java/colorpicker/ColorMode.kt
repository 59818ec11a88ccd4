package colorpicker

/** How the colour picker shows and takes the three channel values. */
enum class ColorMode {
    RGB,
    HSV,
    HSL
}

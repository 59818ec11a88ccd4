package config

/**
 * Styles of the language rows and of the done button: style for the picked row (and the done
 * button before a pick), secondaryStyle for the other rows (and the done button after a pick).
 * When isEnabled the rows are drawn as one button list split by dividers of backgroundColor.
 */
data class LanguageButtonConfig @JvmOverloads constructor(
    val style: ButtonStyle,
    val secondaryStyle: ButtonStyle = style,
    val isEnabled: Boolean = false,
    val backgroundColor: Int? = null,
    val iconSize: Int? = null,
    val isSecondary: Boolean = false
)

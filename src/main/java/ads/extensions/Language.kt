package ads.extensions

import androidx.annotation.DrawableRes
import java.util.Locale

/**
 * One language of the picker: ISO language and country codes, its flag, its own name (empty: the
 * locale's display name is shown) and its place in the list.
 */
data class Language @JvmOverloads constructor(
    val code: String,
    val country: String = "",
    @DrawableRes val iconRes: Int = 0,
    val nativeName: String = "",
    val languageIndex: Int = 0
) {
    val locale: Locale
        get() = if (country.isEmpty()) Locale(code) else Locale(code, country)

    /** The same language when the locales agree: flag, name and place in the list don't count. */
    override fun equals(other: Any?): Boolean = other is Language && locale == other.locale

    override fun hashCode(): Int = locale.hashCode()

    /** The name shown in the list: the native name, or the locale's own display name. */
    fun getDisplayName(): String = nativeName.ifEmpty { locale.getDisplayName(locale) }
}

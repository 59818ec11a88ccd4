package ads.extensions

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/**
 * The app's language store: keeps the language the user picked and applies it to a context's
 * resources, plus the launch counter of the first-run flow. Values live in the app's settings file
 * ("share_pref_dynamic").
 */
object AppInitializer {
    private const val PREFS_FILE = "share_pref_dynamic"
    private const val KEY_LANGUAGE = "app_language"
    private const val KEY_LAUNCH_COUNT = "launch_count"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    /**
     * Applies the saved language to this context's resources (and to the application's), and makes
     * it the default locale of the process. Without a saved language nothing changes.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val locale = getAppLocale(context) ?: return
        Locale.setDefault(locale)
        applyLocale(context, locale)
        val appContext = context.applicationContext
        if (appContext != null && appContext !== context) applyLocale(appContext, locale)
    }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        val locales = configuration.locales
        if (locales.isEmpty || locales[0] != locale) {
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /** The saved language as a Locale, or null while the user has not picked one. */
    @JvmStatic
    fun getAppLocale(context: Context): Locale? {
        val tag = prefs(context).getString(KEY_LANGUAGE, null)
        return if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
    }

    /**
     * The language in use: the saved one, else the device's. With includePreview, a locale set
     * through AppCompat's per-app locales (applied but not saved here) comes first.
     */
    @JvmStatic
    @JvmOverloads
    fun getLanguage(context: Context, includePreview: Boolean = false): Language {
        if (includePreview) {
            val appLocales = AppCompatDelegate.getApplicationLocales()
            val preview = if (appLocales.isEmpty) null else appLocales[0]
            if (preview != null) return Language(preview.language, preview.country)
        }
        val locale = getAppLocale(context) ?: Locale.getDefault()
        return Language(locale.language, locale.country)
    }

    /** Saves the language the user picked; initialize applies it from then on. */
    @JvmStatic
    fun saveLanguage(context: Context, language: Language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language.locale.toLanguageTag()).apply()
    }

    /** Launches counted since the first-run flow was completed; 0 before that. */
    @JvmStatic
    fun getCount(context: Context): Int = prefs(context).getInt(KEY_LAUNCH_COUNT, 0)

    @JvmStatic
    fun setCount(context: Context, count: Int) {
        prefs(context).edit().putInt(KEY_LAUNCH_COUNT, count).apply()
    }

    /** Marks the first-run flow as completed: the counter starts at 1 the first time. */
    @JvmStatic
    fun markFirstLaunch(context: Context) {
        if (getCount(context) == 0) setCount(context, 1)
    }
}

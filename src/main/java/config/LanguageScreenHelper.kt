package config

/** Hands the language screen's state to ApplyLanguageActivity, which clears it after one use. */
object LanguageScreenHelper {
    private var config: LanguageScreenState? = null

    @JvmStatic
    fun getConfig(): LanguageScreenState? = config

    @JvmStatic
    fun setConfig(state: LanguageScreenState?) {
        config = state
    }
}

package colorpicker

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Keeps the picker's last mode and its recently confirmed colours (newest first, at most
 * [MAX_SAVED]) in the picker's own preferences file.
 */
class ColorRepository(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun savedMode(): ColorMode {
        val name = prefs.getString(KEY_MODE, null)
        return ColorMode.values().firstOrNull { it.name == name } ?: ColorMode.RGB
    }

    /** The saved colours now, then again each time they change. */
    fun savedColors(): Flow<List<ColorState>> = callbackFlow {
        trySend(readColors())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_COLORS) trySend(readColors())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /** Puts the colour first in the saved list (once) and remembers its mode. */
    fun saveColor(state: ColorState) {
        val colors = readArgbs().toMutableList()
        colors.remove(state.argb)
        colors.add(0, state.argb)
        prefs.edit()
            .putString(KEY_COLORS, colors.take(MAX_SAVED).joinToString(","))
            .putString(KEY_MODE, state.mode.name)
            .apply()
    }

    private fun readArgbs(): List<Int> =
        prefs.getString(KEY_COLORS, null).orEmpty()
            .split(',')
            .mapNotNull { it.trim().toIntOrNull() }

    private fun readColors(): List<ColorState> {
        val mode = savedMode()
        return readArgbs().map { ColorStateUtils.fromArgb(it, mode) }
    }

    companion object {
        private const val PREFS_NAME = "os_color_dialog"
        private const val KEY_COLORS = "saved_colors"
        private const val KEY_MODE = "saved_mode"
        const val MAX_SAVED = 8
    }
}

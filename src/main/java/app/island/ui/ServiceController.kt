package app.island.ui

import android.content.Context
import android.content.Intent
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather
import com.elsanor.zentenix.phone.ios.utils.AppsUtils

/**
 * The weather and date side of the running island service: reads the cached weather, asks for a
 * fresh one, and has the service redraw its cards. Built around the service as a Context.
 */
class ServiceController private constructor(private val service: Context) {

    /** The last weather fetched (kept in the settings), or null before the first fetch. */
    fun weather(): ItemWeather? = WeatherUtilities.getDataWeather(service)

    /** Fetches the weather for the device position or the saved place, when weather is on. */
    fun refreshWeather() {
        if (AppsUtils.isWeatherEnabled(service)) {
            WeatherUtilities.getWeather(service)
        }
    }

    /** After a date change: the island redraws its cards (days shown with the weather). */
    fun refreshDate(context: Context) {
        context.startService(
            Intent().setClassName(context, ISLAND_SERVICE).putExtra("data_notification", 1)
        )
    }

    /** Starts weather for the island (for example once location access is granted). */
    fun start() {
        refreshWeather()
        refreshDate(service)
    }

    companion object {
        /** The island service, by name: this class is used by classes that service itself uses. */
        private const val ISLAND_SERVICE = "com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew"

        /** The controller of the given (running) service, or null when there is none. */
        @JvmStatic
        fun forService(service: Context?): ServiceController? = service?.let { ServiceController(it) }
    }
}

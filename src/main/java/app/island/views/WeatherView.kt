package app.island.views

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import priority.DynamicPriority

/**
 * The weather card the quick-settings weather row opens: the cached forecast's place, current
 * temperature (in the unit chosen in the weather screen) and description. A tap dismisses it, and
 * it goes by itself after 5 seconds.
 */
class WeatherView(context: Context) : BaseDynamicCard(context) {
    private val placeText = TextView(context)
    private val temperatureText = TextView(context)
    private val descriptionText = TextView(context)
    private val windText = TextView(context)
    private var dynamicService: DynamicServiceControlNew? = null
    private var job: Job? = null
    private var themeJob: Job? = null

    init {
        val padding = resources.getDimension(R.dimen.dp_16).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        temperatureText.textSize = 28f
        temperatureText.setTypeface(temperatureText.typeface, Typeface.BOLD)
        placeText.textSize = 15f
        descriptionText.textSize = 13f
        column.addView(placeText)
        column.addView(temperatureText)
        column.addView(descriptionText)
        windText.textSize = 13f
        column.addView(windText)
        addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setCornerRadius(getRadiusView())
        refreshStyle()
        showWeather()
        setOnClickListener {
            job?.cancel()
            dynamicService?.removeDynamic(this@WeatherView)
        }
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            dynamicService?.removeDynamic(this@WeatherView)
        }
    }

    /** Shows the cached forecast, or the "weather" caption while none has been loaded. */
    fun showWeather() {
        val weather = WeatherUtilities.getDataWeather(context)
        val current = weather?.current
        if (current == null) {
            placeText.text = context.getString(R.string.weather_on)
            temperatureText.text = ""
            descriptionText.text = ""
            windText.text = ""
            return
        }
        placeText.text = weather.timezone ?: ""
        temperatureText.text = WeatherUtilities.getTemp(context, current.temp)
        descriptionText.text = WeatherUtilities.getWeatherDescription(context, current.weatherCode)
        windText.text = wind(current.windSpeed)
    }

    /** The wind in the unit chosen in the weather screen (0 km/h, 1 m/s, else mph); Open-Meteo answers in km/h. */
    private fun wind(kmh: Float): String {
        val unit = WeatherUtilities.getWindSpeed(context)
        val value = when (unit) {
            0 -> kmh
            1 -> kmh / 3.6f
            else -> kmh / 1.609344f
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, WeatherUtilities.getWindSpeedEnd(unit))
    }

    override fun getDynamicId(): String = "WeatherViewId"

    override fun getName(): String = "WeatherViewName"

    override fun getRadiusView(): Float = resources.getDimension(R.dimen.dp_32)

    override fun getWidthDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.WEATHER_EXTEND

    override fun getMargins(): Int = resources.getDimension(R.dimen.dp_8).toInt()

    override fun getPositionX(): Int = 0

    /** Vertical position comes from the "display_vertical" preference, 14 when unset. */
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)

    override fun bindServiceControl(serviceControl: DynamicServiceControlNew?) {
        if (serviceControl == null) return
        dynamicService = serviceControl
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        themeJob = MainScope().launch {
            themeColorDark.collectLatest { isDark ->
                val main = context.getColor(if (isDark) R.color.white else R.color.black)
                val secondary = context.getColor(if (isDark) R.color.gray_2 else R.color.gray_1)
                temperatureText.setTextColor(main)
                placeText.setTextColor(main)
                descriptionText.setTextColor(secondary)
                windText.setTextColor(secondary)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        themeJob?.cancel()
    }
}

/*
 * Draws weather widget bitmaps on a Canvas from parsed weather data and asset images, and formats
 * temperatures for display. The draw helpers take a caller's Paint and set its color, size, alpha
 * and alignment on every call, so one Paint can be shared across rows. Positions are fixed pixel
 * values that fit the 1087-by-512 bitmap getEmpty creates. Temperatures arrive in Celsius, and
 * getTemp converts them to Fahrenheit when the Celsius setting is off.
 */
package com.elsanor.zentenix.phone.ios.model.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemDaily;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;
import com.elsanor.zentenix.phone.ios.model.weather.model.Weather;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.OtherUtils;

import java.util.Calendar;
import java.util.Locale;

public class WeatherUtil {
    public static final String TAG = "WeatherUtil";

    /**
     * Draws one daily row shifted down by top. The day name sits at x 55, the maximum at 805 and
     * the minimum at 962 with the dimmer alpha 210. The icon fills a 61-pixel square at x 513, and
     * all text baselines are at top + 70.
     */
    private static void drawDailyWeather(Context context, Canvas canvas, Paint textPaint, int top, ItemDaily itemDaily) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Calendar calendar = Calendar.getInstance();
        // getTime is in seconds, so it is scaled to milliseconds; the weekday comes from the
        // device's default time zone.
        calendar.setTimeInMillis(itemDaily.getTime() * 1000L);

        String title = OtherUtils.getShortDayName(calendar.get(Calendar.DAY_OF_WEEK), context);
        textPaint.setTextSize(42);
        textPaint.setAlpha(255);
        canvas.drawText(title, 55, top + 70, textPaint);

        canvas.drawText(getTemp(context, itemDaily.getApparentTemperatureMax().floatValue()), 805, top + 70, textPaint);

        textPaint.setAlpha(210);
        canvas.drawText(getTemp(context, itemDaily.getApparentTemperatureMin().floatValue()), 962, top + 70, textPaint);

        Bitmap bitmap = getIcon(context, itemDaily.getWeatherCode());
        Rect rectSrc = null;
        Rect rectDst = new Rect(513, top + 17, 574, top + 78);
        // A null source rect draws the whole bitmap, scaled into rectDst.
        canvas.drawBitmap(bitmap, rectSrc, rectDst, null);
    }

    /**
     * Draws one hourly column centred on x + 90. toY moves the icon down by toY and the
     * temperature by twice that, e.g. toY 10 puts the icon at y + 96 and the temperature baseline
     * at y + 225.
     */
    private static void drawHourWeather(Canvas canvas, Paint textPaint, int x, int y, int toY, String title, String temp, Bitmap bitmap) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(35);
        textPaint.setAlpha(210);
        canvas.drawText(title, x + 90, y + 62, textPaint);

        textPaint.setTextSize(42);
        textPaint.setAlpha(255);
        canvas.drawText(temp, x + 90, 205 + y + toY * 2, textPaint);

        Rect rectSrc = null;
        Rect rectDst = new Rect(x + 60, y + 86 + toY, x + 121, y + 147 + toY);
        canvas.drawBitmap(bitmap, rectSrc, rectDst, null);
    }

    /**
     * Lays out the description at the given width on a copy of the paint. The height argument is
     * used as the maximum line count, and any overflow is cut off with an ellipsis at the end.
     */
    private static void drawWeatherDes(Context context, int weatherCode, int width, int height, Paint textPaint, Canvas canvas, float x, float y) {
        TextPaint newTextPaint = new TextPaint(textPaint);

        String weatherDescription = WeatherUtilities.getWeatherDescription(context, weatherCode);
        StaticLayout sl = StaticLayout.Builder.obtain(weatherDescription, 0, weatherDescription.length(), newTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(height)
                .build();

        // StaticLayout draws from the canvas origin, so the canvas is moved to (x, y) and then
        // restored so later drawing is not shifted.
        canvas.save();
        canvas.translate(x, y);
        sl.draw(canvas);
        canvas.restore();
    }

    /**
     * The choice depends only on WeatherUtilities.isNightDay, picking the night or day background
     * asset.
     */
    private static Bitmap getBackgroundWeather(Context context, ItemWeather itemWeather) {
        boolean isNight = WeatherUtilities.isNightDay();
        String path = "weather/" + (isNight ? "bg_night" : "bg_day") + ".png";
        return AppsUtils.loadAssetBitmap(context, path);
    }

    /**
     * Builds the placeholder shown when there is no weather: size 1 or 3 gives a 512-wide bitmap
     * and other sizes 1087, both 512 high. The day background is drawn into a 1087-wide rect, so
     * in the narrow case only its left part shows.
     */
    public static Bitmap getEmpty(Context context, int size) {
        int width = 1087;
        int height = 512;

        if (size == 1 || size == 3) {
            width = 512;
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        String path = "weather/bg_day.png";
        Bitmap bitmap = AppsUtils.loadAssetBitmap(context, path);
        Rect imgSrc = null;
        Rect imgDst = new Rect(0, 0, 1087, 512);
        canvas.drawBitmap(bitmap, imgSrc, imgDst, null);
        // The colour string carries its own alpha, so the background stays visible under the tint.
        canvas.drawColor(Color.parseColor("#21222222"));

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.googlesansbold));
        canvas.drawText("Check internet connection", 18, 236, textPaint);
        canvas.drawText("Grant location permission", 18, 276, textPaint);

        if (size != 1 && size != 3) {
            path = "preview/preview_medium.png";
        } else {
            path = "preview/preview_small.png";
        }
        bitmap = AppsUtils.loadAssetBitmap(context, path);
        // DST_IN keeps each pixel already drawn only to the extent that the preview image is
        // opaque there, so the preview's alpha acts as a mask.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, textPaint);
        textPaint.setXfermode(null);

        return b;
    }

    public static Bitmap getIcon(Context context, int weatherCode) {
        // The asset name is the icon base plus "n" at night or "d" by day; e.g. a base of "clear"
        // at night gives weather/clearn.png.
        String path = "weather/" + WeatherUtilities.getWeatherIcon(weatherCode) + (WeatherUtilities.isNightDay() ? "n" : "d") + ".png";
        return AppsUtils.loadAssetBitmap(context, path);
    }

    /**
     * Uses the Weather icon name as given, with no day or night suffix.
     */
    public static Bitmap getIcon(Context context, Weather weather) {
        String path = "weather/" + weather.getIcon() + ".png";

        return AppsUtils.loadAssetBitmap(context, path);
    }

    public static String getTemp(Context context, float value) {
        // Both branches truncate toward zero. Celsius: -0.5 shows "0 ℃". Fahrenheit is C × 1.8 +
        // 32, e.g. 21.7 gives 71.06, shown as "71 °F".
        return WeatherUtilities.isShowCTemp(context) ? (int) value + " ℃" : (int) (value * 1.8f + 32) + " °F";
    }

    /**
     * Rounds half up to one decimal in the default locale, so the separator may be a comma; e.g.
     * 21.75 gives "21.8°".
     */
    public static String getTemperature(float value) {
        return String.format(Locale.getDefault(), "%.1f°", value);
    }
}

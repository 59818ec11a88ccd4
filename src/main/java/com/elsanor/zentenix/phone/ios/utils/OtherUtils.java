/*
 * Static Android helpers that build rounded drawables, look up installed apps' icons and labels,
 * turn days, months, durations and timestamps into text from string resources, read today's
 * calendar events and a remote ID list, and paint a weather card into a bitmap. The weather card
 * path runs createWeatherBitmap through drawFittedTextInRect and drawFittedText, which size text
 * by measuring it at 100px and scaling to a box, and through computeMaxTextSize, which finds one
 * size that fits a group of labels. Calendar reading is private and reached through
 * getCalendarEventsAsync, which wraps it in an RxJava Single. The first-install flag is the only
 * value this class writes, and isFirstInstallDone and setFirstInstallDone share it in one
 * SharedPreferences file.
 */
package com.elsanor.zentenix.phone.ios.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.provider.CalendarContract;

import ads.AppConfig;

import io.reactivex.rxjava3.core.Single;

import calendar.CalendarEvent;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtil;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemDaily;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemHourly;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class OtherUtils {
    /**
     * Returns a new solid rectangle filled with color, with every corner rounded by radius pixels;
     * each call makes a separate drawable, so callers can change one without touching another.
     */
    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Builds the same filled rounded rectangle as createRoundedDrawable, one new instance per
     * call.
     */
    public static GradientDrawable createRoundedColorDrawable(int color,  float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);

        return drawable;
    }

    /**
     * Reports true when either the GPS or the network provider is on; a provider whose query
     * throws counts as off, so the result is false only when both are off or both fail.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean gpsEnabled;
        boolean networkEnabled;

        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        //exceptions will be thrown if provider is not permitted.
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            gpsEnabled = false;
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            networkEnabled = false;
        }

        return gpsEnabled || networkEnabled;

    }

    /**
     * Fits text into bound at 95% of the tighter dimension and draws it there, leaving the fitted
     * size and alignment set on paint for any later drawText. Measuring at 100px and scaling works
     * because glyph bounds grow in proportion to text size.
     */
    private static void drawFittedText(Canvas canvas, Paint paint, Paint.Align alignment, String text, Rect bound) {
        paint.setTextSize(100);
        paint.setTextAlign(alignment);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Example: a 200x50 box and text measuring 400x80 at 100px give min(200*0.95/400*100,
        // 50*0.95/80*100) = min(47.5, 59.4) = 47.5, so width limits the size.
        paint.setTextSize(Math.min(bound.width() * 0.95f / textBounds.width() * 100, bound.height() * 0.95f / textBounds.height() * 100)); // 95% of box size
        paint.getTextBounds(text, 0, text.length(), textBounds); // Text metrics changed, update metrics
        // drawText takes the baseline as y, so adding half the text height to the box centre puts
        // the glyphs' middle on the box's middle.
        float yPos = bound.top + bound.height() / 2f + textBounds.height() / 2f; // Vertically centered in box
        float centerX = bound.exactCenterX();
        float xPos;
        // The alignment chosen here must match the one set on paint above, since Paint measures x
        // from the left edge, right edge or centre of the text accordingly.
        if (alignment == Paint.Align.LEFT)
            xPos = bound.left;
        else {
            xPos = alignment == Paint.Align.RIGHT ? bound.right : centerX;
        }

        canvas.drawText(text, xPos, yPos, paint);
    }

    /**
     * Falls back to the default notification drawable when the package is not installed or the
     * package manager throws at runtime.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            return context.getDrawable(R.drawable.ic_notification_default);
        }
    }

    /**
     * Catches every exception, not only a missing package, and falls back to the music drawable.
     */
    public static Drawable getAppIconOrMusicFallback(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception ignored) {
            return context.getDrawable(R.drawable.music_icon);
        }
    }

    /**
     * Gives the installed app's label, or an empty string when the package is not found, so
     * callers never get null for a missing app.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {}
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value; Sunday and any value outside MONDAY..SATURDAY both
     * take the default branch.
     */
    public static String getShortDayName(int day, Context context) {
        switch (day) {
            case Calendar.MONDAY:
                return context.getResources().getString(R.string.mon_camel);
            case Calendar.TUESDAY:
                return context.getResources().getString(R.string.tue_camel);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(R.string.wed_camel);
            case Calendar.THURSDAY:
                return context.getResources().getString(R.string.thu_camel);
            case Calendar.FRIDAY:
                return context.getResources().getString(R.string.fri_camel);
            case Calendar.SATURDAY:
                return context.getResources().getString(R.string.sat_camel);
            default:
                return context.getResources().getString(R.string.sun_camel);
        }
    }

    /**
     * Returns the largest size at which every string fits the box at 95%, by fitting each one as
     * drawFittedText does and keeping the smallest result. With an empty array the starting bound
     * of 1,000,000 is returned unchanged. Leaves paint at size 100.
     */
    private static float computeMaxTextSize(int viewWidth, int viewHeight, Paint paint, String[] texts) {
        Rect rectF = new Rect(0, 0, viewWidth, viewHeight);

        float result = 1_000_000;
        for (String text : texts) {
            paint.setTextSize(100);
            Rect textBounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Example: labels measuring 300 and 500 wide at 100px in a 1000-wide box give 316.7
            // and 190, so 190 is kept unless a height limit is lower.
            float size = Math.min(rectF.width() * 0.95f / textBounds.width() * 100, rectF.height() * 0.95f / textBounds.height() * 100);
            if (result > size)
                result = size;
        }
        return result;
    }

    /**
     * Reads a JSON string array from the remote config key open_id; an empty, null or unparsable
     * value is caught and leaves the list empty, in which case the bundled open_id resource array
     * is used instead. Context is needed only for that fallback.
     */
    public static ArrayList<String> getOpenIds(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            String json = AppConfig.getInstance().getStringOrDefault("open_id", "");
            ids.addAll(new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType()));
        } catch (Exception ignore) {
        }
        if (ids.isEmpty()) ids.addAll(Arrays.asList(context.getResources().getStringArray(R.array.open_id)));
        return ids;
    }

    /**
     * Shares its file and key with setFirstInstallDone. It reads false until that has stored a value.
     */
    public static boolean isFirstInstallDone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "shared-preferences", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_install", false);
    }

    private static int compareCalendarEvents(CalendarEvent a, CalendarEvent b) {
        // getAllDay is 1 or 0, so b minus a is negative when only a is all-day: a = 1, b = 0 gives
        // -1 and a sorts first.
        if (b.getAllDay() != a.getAllDay()) return b.getAllDay() - a.getAllDay();

        // All-day events first, the rest in ascending order of time
        return (int) (a.getStartTime() - b.getStartTime());
    }

    /**
     * Returns an empty list when READ_CALENDAR is not granted. Any exception during the query or
     * reading is swallowed, so callers get whatever events were collected before it and never see
     * an error.
     */
    private static ArrayList<CalendarEvent> getTodayCalendarEvents(Context context) throws Exception {
        ArrayList<CalendarEvent> eventList = new ArrayList<>();
        try {
            if (AppsUtils.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
                // The window starts at today's 00:00:00 in the local zone and ends at the same
                // clock time tomorrow, since endCalendar is now plus one day.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DATE, 1);

                // The filter is built by concatenating the two millisecond numbers into the SQL
                // text, with no selection arguments, and leaves out rows marked deleted.
                String selection = "(( " + CalendarContract.Events.DTSTART + " >= " + startCalendar.getTimeInMillis() + " ) AND ( " + CalendarContract.Events.DTSTART + " <= " + endCalendar.getTimeInMillis() + " ) AND ( " + CalendarContract.Events.DELETED + " != 1 ))";

                Cursor cursor = context.getContentResolver().
                        query(CalendarContract.Events.CONTENT_URI,
                                new String[]{CalendarContract.Events.TITLE,
                                        CalendarContract.Events.DESCRIPTION,
                                        CalendarContract.Events.DTSTART,
                                        CalendarContract.Events.DTEND,
                                        CalendarContract.Events.ALL_DAY,
                                        CalendarContract.Events.DISPLAY_COLOR,
                                },
                                selection, null,
                                null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            // Column indexes follow the projection order above: title,
                            // description, start, end, all-day flag, display colour.
                            String title = cursor.getString(0);
                            String description = cursor.getString(1);
                            long startDate = cursor.getLong(2);
                            long endDate = cursor.getLong(3);
                            int isAllDay = cursor.getInt(4);
                            int displayColor = cursor.getInt(5);
                            // Timed events whose start has already passed are dropped; all-day
                            // events stay whatever their start.
                            if (isAllDay == 1 || startDate >= System.currentTimeMillis()) {
                                eventList.add(new CalendarEvent(title, description, startDate, endDate, isAllDay, displayColor));
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                if (eventList.size() > 0) {
                    Collections.sort(eventList, OtherUtils::compareCalendarEvents);
                }
            }
        } catch (Exception ignore) {
        }
        return eventList;
    }

    /**
     * Truncates to whole seconds and writes minutes:seconds with no hour part, so minutes can pass
     * 59. Example: 125000 ms with addPrefix gives "-2:05", and 3725000 ms gives "62:05".
     */
    public static String formatDuration(long millis, boolean addPrefix) {
        long totalSeconds = millis / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        if (addPrefix) stringBuilder.append("-");
        stringBuilder.append(totalSeconds / 60).append(":");
        long seconds = totalSeconds % 60;
        if (seconds < 10) stringBuilder.append("0");
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    /**
     * Produces the full weekday name, a comma, the day of month and the full month name, all from
     * string resources, with no time of day.
     */
    private static String formatFullDate(Context context, long timestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                stringBuilder.append(context.getString(R.string.monday));
                break;
            case Calendar.TUESDAY:
                stringBuilder.append(context.getString(R.string.tuesday));
                break;
            case Calendar.WEDNESDAY:
                stringBuilder.append(context.getString(R.string.wednesday));
                break;
            case Calendar.THURSDAY:
                stringBuilder.append(context.getString(R.string.thursday));
                break;
            case Calendar.FRIDAY:
                stringBuilder.append(context.getString(R.string.friday));
                break;
            case Calendar.SATURDAY:
                stringBuilder.append(context.getString(R.string.saturday));
                break;
            default:
                stringBuilder.append(context.getString(R.string.sunday));
                break;
        }
        stringBuilder.append(", ");
        stringBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
        stringBuilder.append(" ");
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                stringBuilder.append(context.getString(R.string.full_january));
                break;
            case Calendar.FEBRUARY:
                stringBuilder.append(context.getString(R.string.full_february));
                break;
            case Calendar.MARCH:
                stringBuilder.append(context.getString(R.string.full_march));
                break;
            case Calendar.APRIL:
                stringBuilder.append(context.getString(R.string.full_april));
                break;
            case Calendar.MAY:
                stringBuilder.append(context.getString(R.string.full_may));
                break;
            case Calendar.JUNE:
                stringBuilder.append(context.getString(R.string.full_june));
                break;
            case Calendar.JULY:
                stringBuilder.append(context.getString(R.string.full_july));
                break;
            case Calendar.AUGUST:
                stringBuilder.append(context.getString(R.string.full_august));
                break;
            case Calendar.SEPTEMBER:
                stringBuilder.append(context.getString(R.string.full_september));
                break;
            case Calendar.OCTOBER:
                stringBuilder.append(context.getString(R.string.full_october));
                break;
            case Calendar.NOVEMBER:
                stringBuilder.append(context.getString(R.string.full_november));
                break;
            default:
                stringBuilder.append(context.getString(R.string.full_december));
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * Paints a weather card on a transparent ARGB bitmap whose layout is given on a 512 by 240
     * grid and scaled to the bitmap size. Example: a smallest screen side of 1440 gives width
     * max(1000, 1152) = 1152 and height 1152*240/512 = 540. The left column holds date, timezone,
     * description, icon and temperature; the right holds three stat rows and up to four daily
     * forecasts.
     */
    public static Bitmap createWeatherBitmap(Context context, ItemWeather itemWeather) {
        int hour = WeatherUtilities.getCurrentHour();
        int imageWidth = Math.max(1000, 4 * getMinScreenSize(context) / 5), imageHeight = imageWidth  * 240 / 512;
        Bitmap weatherBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(weatherBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);

        // When any part of the data is absent or empty, or the hourly list is too short for the
        // current hour, the caller gets the blank transparent bitmap.
        if (itemWeather.getCurrent() == null || itemWeather.getDaily() == null || itemWeather.itemDailies().size() == 0 ||
            itemWeather.getHourly() == null || itemWeather.itemHourlies().size() <= hour
        ) return weatherBitmap;
        // The hourly list is indexed by the current hour, which the guard above requires to be a
        // valid position.
        ItemHourly currentItemHourly = itemWeather.itemHourlies().get(hour);

        Calendar calendar = Calendar.getInstance();

        int startPadding = context.getResources().getDimensionPixelSize(R.dimen.plus_start_draw_weather_big);
        // These fitted draws leave their alignment and size on paint, and the timezone and
        // description below reuse the date's fitted size because they call drawText directly.
        drawFittedTextInRect(canvas, paint, Paint.Align.LEFT,
                getShortDayName(calendar.get(Calendar.DAY_OF_WEEK), context),
                startPadding + imageWidth * 17 / 512f, imageHeight * 17 / 240f,
                imageWidth - imageWidth * 325 / 512f, imageHeight - imageHeight * 202 / 240f);
        drawFittedTextInRect(canvas, paint, Paint.Align.LEFT,
                calendar.get(Calendar.DAY_OF_MONTH) + ", " + getMonthName(context, calendar.get(Calendar.MONTH)),
                startPadding + imageWidth * 17 / 512f, imageHeight * 44 / 240f,
                imageWidth - imageWidth * 325 / 512f, imageHeight - imageHeight * 180 / 240f);
        // startPadding shifts only the left column; the right column's x positions use the grid
        // alone.
        canvas.drawText(itemWeather.getTimezone(), startPadding + imageWidth * 17 / 512f, imageHeight * 81 / 240f, paint);

        canvas.drawText(WeatherUtilities.getWeatherDescription(context, itemWeather.getCurrent().getWeatherCode()),
                startPadding + imageWidth * 17 / 512f, imageHeight * 224 / 240f, paint);

        Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap currentIcon = WeatherUtil.getIcon(context, itemWeather.getCurrent().getWeatherCode());
        canvas.drawBitmap(currentIcon, null,
                new RectF(startPadding + imageWidth * 17 / 512f, imageHeight * 117 / 240f, 
                        imageWidth - imageWidth * 460 / 512f + startPadding, imageHeight - imageHeight * 87 / 240f),
                iconPaint);

        // The temperature gets its own fitted size, which is replaced right after by the shared
        // label size.
        drawFittedTextInRect(canvas, paint, Paint.Align.LEFT,
                WeatherUtilities.getTemp(context, itemWeather.getCurrent().getTemp()), startPadding + imageWidth * 17 / 512f, imageHeight * 162 / 240f,
                imageWidth - imageWidth * 325 / 512f, imageHeight - imageHeight * 42 / 240f);

        String greyLabel1 = context.getString(R.string.cloud_cover).toUpperCase();
        String greyLabel2 = context.getString(R.string.humidity).toUpperCase();
        String greyLabel3 = context.getString(R.string.wind).toUpperCase();
        // The box is the full width by one 24th of the height, so the three labels share one size
        // that fits the tightest of them.
        paint.setTextSize(computeMaxTextSize(imageWidth, imageHeight / 24, paint, new String[]{greyLabel1, greyLabel2, greyLabel3}));

        canvas.drawText(greyLabel1, imageWidth * 222 / 512f, imageHeight * 37 / 240f, paint);
        canvas.drawText(greyLabel2, imageWidth * 222 / 512f, imageHeight * 56 / 240f, paint);
        canvas.drawText(greyLabel3, imageWidth * 222 / 512f, imageHeight * 75 / 240f, paint);
        // Values are drawn 5% smaller than the labels and right-aligned 18 grid units from the
        // right edge, on the same three baselines.
        paint.setTextSize(paint.getTextSize() * 0.95f);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(Math.round(currentItemHourly.getCloudCover().intValue()) + "%", imageWidth - imageWidth * 18 / 512f, imageHeight * 37 / 240f, paint);
        canvas.drawText(currentItemHourly.getRelativeHumidity2m() + "%", imageWidth - imageWidth * 18 / 512f, imageHeight * 56 / 240f, paint);

        int windSpeed = WeatherUtilities.getWindSpeed(context);
        String windSuffix = WeatherUtilities.getWindSpeedEnd(windSpeed);
        double wind;
        // The wind speed setting picks the factor: 0 keeps the raw value, 1 multiplies by
        // 2.2369363, any other multiplies by 3.6; each result is rounded to one decimal. Example:
        // 4.0 with setting 2 gives round(144) / 10 = 14.4.
        if (windSpeed == 0)
            wind = Math.round(itemWeather.getCurrent().getWindSpeed() * 10f) / 10.0;
        else if (windSpeed == 1)
            wind = Math.round(itemWeather.getCurrent().getWindSpeed() * 2.2369363f * 10f) / 10.0;
        else
            wind = Math.round(itemWeather.getCurrent().getWindSpeed() * 3.6f * 10f) / 10.0;
        canvas.drawText(wind + " " + windSuffix, imageWidth - imageWidth * 18 / 512f, imageHeight * 75 / 240f, paint);

        // Dividing by 0.95 restores the label size, which the daily forecast text below then uses.
        paint.setTextSize(paint.getTextSize() / 0.95f);

        // The translucent white panel behind the forecasts is drawn at alpha 50, and alpha goes
        // back to 255 at the end of the line below so later text is opaque; CENTER alignment is
        // set here for the forecast columns.
        paint.setAlpha(50);
        paint.setTextAlign(Paint.Align.CENTER);
        float roundRect = imageHeight * 8 / 240f;
        canvas.drawRoundRect(imageWidth * 221 / 512f, imageHeight * 101 / 240f, imageWidth - imageWidth * 239 / 512f, imageHeight - imageHeight * 23 / 240f,
                roundRect, roundRect, paint);        paint.setAlpha(255);

        float padding = imageWidth * 78 / 512f;
        float iconSize = imageWidth * 30 / 512f;
        float textMessageOffset = 247;
        // Columns sit 78 grid units apart from x = 247, each with its day name, icon and maximum
        // temperature centred on that x. The break after index 3 caps the row at four days, so i =
        // 3 lands at 481 of 512.
        for (int i = 0; i < itemWeather.itemDailies().size(); i++) {
            float currentIconX = imageWidth * textMessageOffset / 512f + i * padding;
            ItemDaily itemDaily = itemWeather.itemDailies().get(i);
            // Daily times are seconds and are turned into milliseconds before being read as local
            // calendar fields.
            calendar.setTimeInMillis(itemDaily.getTime() * 1000L);
            canvas.drawText(getShortDayName(calendar.get(Calendar.DAY_OF_WEEK), context),
                    currentIconX, imageHeight * 125 / 240f, paint);

            canvas.drawText(WeatherUtilities.getTemp(context, itemDaily.getTemperature2mMax().floatValue()),
                    currentIconX, imageHeight * 202 / 240f, paint);
            canvas.drawBitmap(WeatherUtil.getIcon(context, itemDaily.getWeatherCode().intValue()), null,
                    new RectF(currentIconX - iconSize / 2, imageHeight * 144 / 240f, currentIconX + iconSize / 2, imageHeight * 144 / 240f + iconSize), iconPaint);

            if (i == 3) break;
        }

        return weatherBitmap;
    }

    /**
     * Expects a zero-based Calendar.MONTH value; December and any out-of-range value both take the
     * default branch.
     */
    public static String getMonthName(Context context, int month) {
        switch (month) {
            case Calendar.JANUARY:
                return context.getResources().getString(R.string.january);
            case Calendar.FEBRUARY:
                return context.getResources().getString(R.string.february);
            case Calendar.MARCH:
                return context.getResources().getString(R.string.march);
            case Calendar.APRIL:
                return context.getResources().getString(R.string.april);
            case Calendar.MAY:
                return context.getResources().getString(R.string.may);
            case Calendar.JUNE:
                return context.getResources().getString(R.string.june);
            case Calendar.JULY:
                return context.getResources().getString(R.string.july);
            case Calendar.AUGUST:
                return context.getResources().getString(R.string.august);
            case Calendar.SEPTEMBER:
                return context.getResources().getString(R.string.september);
            case Calendar.OCTOBER:
                return context.getResources().getString(R.string.october);
            case Calendar.NOVEMBER:
                return context.getResources().getString(R.string.november);
            default:
                return context.getResources().getString(R.string.december);
        }
    }

    public static void setFirstInstallDone(Context context, boolean done) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "shared-preferences", Context.MODE_PRIVATE);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so an immediate isFirstInstallDone call already sees the new value.
        sharedPreferences.edit().putBoolean("first_install", done).apply();
    }

    /**
     * Example: 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int i) {
        return i < 10 ? ("0" + i) : ("" + i);
    }

    /**
     * Returns the now string for anything under a minute old, including any timestamp in the
     * future, since the difference is then negative. Between a minute and nine hours it gives
     * minutes or hours ago; older stamps get a day label and the stamp's HH:mm.
     */
    public static String formatRelativeTime(Context context, long timestamp) {

        StringBuilder stringBuilder = new StringBuilder();

        if (System.currentTimeMillis() - timestamp < 60000) {
            return context.getString(R.string.now);
        }

        // Within the last nine hours
        if (System.currentTimeMillis() - timestamp < 32400000L) {
            Calendar currentCal = Calendar.getInstance();
            int currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCal.get(Calendar.MINUTE);

            currentCal.setTimeInMillis(timestamp);
            int hour = currentCal.get(Calendar.HOUR_OF_DAY);
            int minute = currentCal.get(Calendar.MINUTE);

            // Only hour-of-day and minute are compared, so within the same hour the minute gap is
            // used and across hours only the hour gap is.
            if (currentHour == hour) {
                return (currentMinute - minute) + "min " + context.getString(R.string.ago);
            }
            // Adding 24 before the modulus handles a span across midnight: now 01:10 and a stamp
            // at 22:50 give (1 - 22 + 24) % 24 = 3, so 3h ago.
            return ((currentHour - hour + 24) % 24) + "h " + context.getString(R.string.ago);
        }

        Calendar calendar = Calendar.getInstance();
        // Adding the zone and DST offsets to epoch milliseconds before dividing by a day's length
        // numbers local days, so two stamps fall on the same number only when they share a local
        // date.
        long currentDay = (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;

        // After this calendar holds the timestamp, so the weekday, full date and HH:mm below all
        // describe the stamp, not the present.
        calendar.setTimeInMillis(timestamp);


        long day = (timestamp + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;
        // Local calendar days are compared, across a year's end too. One day back gives the yesterday string, up to
        // seven days back gives the short weekday, and older stamps give the full date. HH:mm is
        // appended in every case.
        if (day == currentDay) {
            stringBuilder.append(context.getString(R.string.today));
        } else if (currentDay - day == 1) {
            stringBuilder.append(context.getString(R.string.yesterday));
        } else if (currentDay - day <= 7) {
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    stringBuilder.append(context.getString(R.string.mon_camel));
                    break;
                case Calendar.TUESDAY:
                    stringBuilder.append(context.getString(R.string.tue_camel));
                    break;
                case Calendar.WEDNESDAY:
                    stringBuilder.append(context.getString(R.string.wed_camel));
                    break;
                case Calendar.THURSDAY:
                    stringBuilder.append(context.getString(R.string.thu_camel));
                    break;
                case Calendar.FRIDAY:
                    stringBuilder.append(context.getString(R.string.fri_camel));
                    break;
                case Calendar.SATURDAY:
                    stringBuilder.append(context.getString(R.string.sat_camel));
                    break;
                default:
                    stringBuilder.append(context.getString(R.string.sun_camel));
                    break;
            }
        } else {
            stringBuilder.append(formatFullDate(context, timestamp));
        }
        stringBuilder.append(" ");
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour < 10) stringBuilder.append("0");
        stringBuilder.append(hour).append(":");
        if (minute < 10) stringBuilder.append("0");
        stringBuilder.append(minute);
        return stringBuilder.toString();
    }

    /**
     * The four floats are edges in pixels, truncated to whole pixels before the box is fitted.
     */
    private static void drawFittedTextInRect(Canvas canvas, Paint paint, Paint.Align alignment, String text, float left, float top, float right, float bottom) {
        Rect myRect = new Rect();
        myRect.set((int) left, (int) top, (int) right, (int) bottom);
        drawFittedText(canvas, paint, alignment, text, myRect);
    }

    /**
     * Fits text to bound at 95% of its tighter dimension and centres it both ways, leaving that
     * size and CENTER alignment on paint.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint, String text, Rect bound) {
        drawFittedText(canvas, paint, Paint.Align.CENTER, text, bound);
    }

    /**
     * The calendar query is deferred until subscription and runs again for each subscriber, on
     * whatever scheduler the caller subscribes on.
     */
    public static Single<ArrayList<CalendarEvent>> getCalendarEventsAsync(Context context) {
        return Single.fromCallable(() -> getTodayCalendarEvents(context));
    }

    /**
     * Uses the smaller of display width and height in pixels, so the result is the same in
     * portrait and landscape.
     */
    public static int getMinScreenSize(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }
}

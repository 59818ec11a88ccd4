/*
 * Lets the user choose an auto-refresh interval on the weather settings screen from five options
 * between one hour and one day. It marks the current option with a check icon and reports the
 * choice to the caller. onCreate inflates IconGridBinding2 and makes the status bar transparent.
 * It then reads the starting interval from the extra_current_time intent extra, with a one-hour
 * default, wires the listeners and draws the icons. Each interval click logs an analytics event,
 * updates refreshIntervalMs and the icons, and sets extra_refresh_time with RESULT_OK. The screen
 * stays open after a click, and finishing is left to the back card. The interval lives only in the
 * intent and the result and is not stored by this class.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.utils.ViewAnimations;

import app.ui.binding2.IconGridBinding2;

import app.ads2.BaseAdsActivity;

public final class TimeWeatherActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        return "weather_setting_scr";
    }


    public static final TimeWeatherCompanion Companion = new TimeWeatherCompanion(null);
    private IconGridBinding2 binding;
    /**
     * Current interval in milliseconds: one hour, 3600000, unless the starting intent supplies
     * another value.
     */
    private long refreshIntervalMs = 3600000L;

    public static final class TimeWeatherCompanion {
        private TimeWeatherCompanion() {
        }

        public TimeWeatherCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // Pads the root view by the system bar, cutout and keyboard insets
    private static final WindowInsetsCompat handleWindowInsets(TimeWeatherActivity activity, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Requesting system bars, display cutout and keyboard together yields, for each side, the
        // largest of the three, so the content clears whichever is bigger.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
        IconGridBinding2 iconGridBinding2 = activity.binding;
        if (iconGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            iconGridBinding2 = null;
        }
        View root = iconGridBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        // Returning CONSUMED stops the insets from being dispatched further to child views, so
        // they are not padded a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Only sets the result and does not finish, so several clicks can happen; the last value set
     * is what the caller receives when the activity closes.
     */
    private final void returnRefreshTime(long intervalMs) {
        Intent intent = new Intent();
        intent.putExtra("extra_refresh_time", intervalMs);
        setResult(-1, intent);
    }

    /**
     * layoutFourth is one hour, layoutFifth three hours, layoutThird six, layoutSecond twelve and
     * layoutFirst one day, so the view indices do not follow interval order. The back card uses
     * the debounced listener from ViewAnimations, while the interval views use plain listeners.
     */
    private final void bindClickListeners() {
        IconGridBinding2 iconGridBinding2 = this.binding;
        if (iconGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            iconGridBinding2 = null;
        }
        iconGridBinding2.layoutFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeWeatherActivity.onOneHourClick(TimeWeatherActivity.this, view);
            }
        });
        iconGridBinding2.layoutFifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeWeatherActivity.onThreeHoursClick(TimeWeatherActivity.this, view);
            }
        });
        iconGridBinding2.layoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeWeatherActivity.onSixHoursClick(TimeWeatherActivity.this, view);
            }
        });
        iconGridBinding2.layoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeWeatherActivity.onTwelveHoursClick(TimeWeatherActivity.this, view);
            }
        });
        iconGridBinding2.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimeWeatherActivity.onOneDayClick(TimeWeatherActivity.this, view);
            }
        });
        CardView tvBack = iconGridBinding2.cardSecond;
        Intrinsics.checkNotNullExpressionValue(tvBack, "tvBack");
        ViewAnimations.setDebouncedClickListener(tvBack, it -> onBackClick(this, it));
    }

    /**
     * Each interval handler logs a select event tagged with its interval and this screen's name
     * before applying the change. It then sets the field, refreshes the icons and publishes the
     * result.
     */
    private static final void onOneHourClick(TimeWeatherActivity activity, View view) {
        SystemSettingsUtils.logEvent(activity, "select", "select_auto_refresh_1h", "weather_setting_scr");
        activity.refreshIntervalMs = 3600000L;
        activity.updateSelection();
        activity.returnRefreshTime(activity.refreshIntervalMs);
    }

    private static final void onThreeHoursClick(TimeWeatherActivity activity, View view) {
        SystemSettingsUtils.logEvent(activity, "select", "select_auto_refresh_3h", "weather_setting_scr");
        // Worked values: 3 h = 3 × 3600000 = 10800000 ms; 6 h = 21600000, 12 h = 43200000, one day
        // = 86400000.
        activity.refreshIntervalMs = 10800000L;
        activity.updateSelection();
        activity.returnRefreshTime(activity.refreshIntervalMs);
    }

    private static final void onSixHoursClick(TimeWeatherActivity activity, View view) {
        SystemSettingsUtils.logEvent(activity, "select", "select_auto_refresh_6h", "weather_setting_scr");
        activity.refreshIntervalMs = 21600000L;
        activity.updateSelection();
        activity.returnRefreshTime(activity.refreshIntervalMs);
    }

    private static final void onTwelveHoursClick(TimeWeatherActivity activity, View view) {
        SystemSettingsUtils.logEvent(activity, "select", "select_auto_refresh_12h", "weather_setting_scr");
        activity.refreshIntervalMs = 43200000L;
        activity.updateSelection();
        activity.returnRefreshTime(activity.refreshIntervalMs);
    }

    private static final void onOneDayClick(TimeWeatherActivity activity, View view) {
        SystemSettingsUtils.logEvent(activity, "select", "select_auto_refresh_day", "weather_setting_scr");
        activity.refreshIntervalMs = 86400000L;
        activity.updateSelection();
        activity.returnRefreshTime(activity.refreshIntervalMs);
    }

    /**
     * Finishes without setting a result itself: the caller gets the last interval sent by
     * returnRefreshTime, or the default cancelled result if none was clicked. Returns Unit because
     * the debounced listener takes a Kotlin function.
     */
    private static final Unit onBackClick(TimeWeatherActivity activity, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        activity.finish();
        return Unit.INSTANCE;
    }

    private final void updateSelection() {
        IconGridBinding2 iconGridBinding2 = this.binding;
        if (iconGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            iconGridBinding2 = null;
        }
        ImageView imageView = iconGridBinding2.iconFourth;
        long j = this.refreshIntervalMs;
        int i = 0;
        // 0 is View.VISIBLE and 8 is View.GONE. Each icon shows only when the interval equals its
        // exact value, so an interval from the intent outside the five options leaves all of them
        // hidden.
        imageView.setVisibility(j == 3600000 ? 0 : 8);
        iconGridBinding2.iconFifth.setVisibility(j == 10800000 ? 0 : 8);
        iconGridBinding2.iconThird.setVisibility(j == 21600000 ? 0 : 8);
        iconGridBinding2.iconSecond.setVisibility(j == 43200000 ? 0 : 8);
        ImageView imageView2 = iconGridBinding2.iconFirst;
        if (j != 86400000) {
            i = 8;
        }
        imageView2.setVisibility(i);
    }

    /**
     * Base class hook that installs handleWindowInsets on the given view; the padding itself is
     * applied to the binding's root view.
     */
    @Override
    public void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                return TimeWeatherActivity.handleWindowInsets(TimeWeatherActivity.this, v, windowInsets);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IconGridBinding2 inflated = IconGridBinding2.inflate(getLayoutInflater());
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        // Colour 0 is fully transparent, so the layout shows behind the status bar, and the inset
        // padding keeps the content clear of it.
        getWindow().setStatusBarColor(0);
        // Read before updateSelection so the right icon is checked on first draw; if the caller
        // passed no value, one hour is used.
        this.refreshIntervalMs = getIntent().getLongExtra("extra_current_time", 3600000L);
        bindClickListeners();
        updateSelection();
    }
}

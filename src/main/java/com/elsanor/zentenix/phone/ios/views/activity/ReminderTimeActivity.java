/*
 * Shows and edits two reminder lead times, one for calendar events and one for alarms. They are
 * stored as millisecond int preferences under "reminder_calendar" and "reminder_alarm", with a
 * 30-minute default. Tapping a card opens ReminderTimeDialog for that key, and the dialog reports
 * back through onTimeSelected, which rereads the preference and refreshes the matching label.
 * formatReminderTime turns a stored value into display text and leaves it in selectedTime, which
 * its callers then copy into the label. A banner ad loads only when remote config enables it.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ads.control.ads.bannerAds.BannerAdsView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.TextViewCustomFont;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import adcallback.AdCallback;
import analytics.EventLogger;
import app.ads2.BaseAdsActivity;
import dialog.ReminderTimeDialog;

public class ReminderTimeActivity extends BaseAdsActivity
    implements View.OnClickListener, ReminderTimeDialog.Listener {
    private BannerAdsView bannerAdView;
    private ReminderTimeDialog reminderDialog;
    private TextViewCustomFont calendarTimeText;
    private TextViewCustomFont alarmTimeText;
    /**
     * Holds the text of the last value formatReminderTime recognized; callers read it right after
     * a non-null return.
     */
    public String selectedTime;

    /**
     * 1800000 ms is 30 minutes, so with no saved preference the label shows the 30-minute text.
     */
    private void updateAlarmText() {
        int reminderAlarm = AppsUtils.getIntPref(this, "reminder_alarm", 1800000);
        if (formatReminderTime(reminderAlarm) != null) {
            alarmTimeText.setText(selectedTime);
        }
    }

    private void updateCalendarText() {
        int reminderCalendar = AppsUtils.getIntPref(this, "reminder_calendar", 1800000);
        if (formatReminderTime(reminderCalendar) != null) {
            calendarTimeText.setText(selectedTime);
        }
    }

    /**
     * Maps one of six exact millisecond values to display text; for example, 300000 is 5 minutes,
     * 7200000 is 2 hours, and 1 marks the "all" choice. Any other value returns null and leaves
     * both selectedTime and the label unchanged.
     */
    private String formatReminderTime(int time) {
        if (time == 300000) {
            return selectedTime = getString(R.string.minute_5);
        } else if (time == 600000) {
            return selectedTime = getString(R.string.minute_10);
        } else if (time == 1800000) {
            return selectedTime = getString(R.string.minute_30);
        } else if (time == 3600000) {
            return selectedTime = getString(R.string.hours_1);
        } else if (time == 7200000) {
            return selectedTime = getString(R.string.hours_2);
        } else if (time == 1) {
            return selectedTime = getString(R.string.all);
        }
        return null;
    }

    @Override
    public void onTimeSelected(String type) {
        // The calendar key selects the calendar label; any other type falls through to the alarm
        // label.
        if (type == "reminder_calendar") {
            int reminderCalendar = AppsUtils.getIntPref(this, "reminder_calendar", 1800000);
            if (formatReminderTime(reminderCalendar) != null) {
                calendarTimeText.setText(selectedTime);
            }
        } else {
            int reminderAlarm = AppsUtils.getIntPref(this, "reminder_alarm", 1800000);
            if (formatReminderTime(reminderAlarm) != null) {
                alarmTimeText.setText(selectedTime);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap builds a new dialog for the tapped card's key and keeps the latest one so
        // onDestroy can dismiss it.
        if (id == R.id.card_view_time_alarm) {
            reminderDialog = new ReminderTimeDialog(this, this, "reminder_alarm");
            reminderDialog.show();
        } else if (id == R.id.card_view_time_calendar) {
            reminderDialog = new ReminderTimeDialog(this, this, "reminder_calendar");
            reminderDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        setContentView(R.layout.activity_reminder_time);
        EventLogger.logScreen(this, "reminder_time_screen");
        if (AppConfig.getInstance().getBoolean("show_ads_banner_screen_reminder_time")) {
            // bannerAdView is looked up only inside this branch, so it stays null when the flag is
            // off.
            bannerAdView = findViewById(R.id.banner_ad_view_container);
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd(
                    this,
                    "<BANNER_AD_UNIT_ID>",
                    "reminder_time_screen",
                    new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Both load and show failures hide the banner so no empty space
                            // remains.
                            bannerAdView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToShow(@Nullable AdError adError) {
                            super.onAdFailedToShow(adError);
                            bannerAdView.setVisibility(View.GONE);
                        }
                    });
        }

        TextViewCustomFont backButton = findViewById(R.id.back_group);
        findViewById(R.id.card_view_time_calendar).setOnClickListener(this);
        findViewById(R.id.card_view_time_alarm).setOnClickListener(this);

        // The labels must be found before the update calls below, which write into them.
        calendarTimeText = findViewById(R.id.text_time);
        alarmTimeText = findViewById(R.id.text_time_alarm);
        updateCalendarText();
        updateAlarmText();
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-open dialog before the activity goes away avoids a leaked window.
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onBackAction() {
        finish();
    }
}

// Stand-in for the maker's event-log library (com.dmobin.eventlog), which no registry here serves.
package com.dmobin.eventlog.lib.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;

/** An ad event: its name (ad_start_load, ad_paid, ...), the ad's type, unit and placement, value and error. */
public final class AdEvent extends Event {
    private String eventName;
    private String adType;
    private String adUnitId;
    private String placement;
    private Double value;
    private String currency;
    private AdError error;

    AdEvent() {}

    @NonNull
    public AdEvent eventName(@Nullable String eventName) {
        this.eventName = eventName;
        return this;
    }

    /** "banner", "native", "interstitial", "openAd", "rewarded". */
    @NonNull
    public AdEvent adType(@Nullable String adType) {
        this.adType = adType;
        return this;
    }

    @NonNull
    public AdEvent adUnitId(@Nullable String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /** The screen or slot the ad is for. */
    @NonNull
    public AdEvent placement(@Nullable String placement) {
        this.placement = placement;
        return this;
    }

    /** The paid value as the ad SDK reports it, in micros of the currency. */
    @NonNull
    public AdEvent value(long valueMicros) {
        this.value = (double) valueMicros;
        return this;
    }

    @NonNull
    public AdEvent value(double value) {
        this.value = value;
        return this;
    }

    @NonNull
    public AdEvent currency(@Nullable String currency) {
        this.currency = currency;
        return this;
    }

    @NonNull
    public AdEvent error(@Nullable AdError error) {
        this.error = error;
        return this;
    }

    @NonNull
    @Override
    String name() {
        return eventName == null ? "" : eventName;
    }

    @NonNull
    @Override
    Bundle params() {
        Bundle b = new Bundle();
        put(b, "ad_type", adType);
        put(b, "ad_unit_id", adUnitId);
        put(b, "placement", placement);
        if (value != null) b.putDouble("value", value);
        put(b, "currency", currency);
        if (error != null) {
            b.putInt("error_code", error.getCode());
            put(b, "error_message", error.getMessage());
        }
        return b;
    }
}

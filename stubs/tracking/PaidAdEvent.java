// Stand-in for the maker's ad tracker library (tracking), which no registry here serves.
package tracking;

import androidx.annotation.NonNull;

/** One paid ad impression: its value (in currency units), currency, precision, unit, network, format, placement. */
public final class PaidAdEvent {
    public final double value;
    @NonNull public final String currency;
    public final int precision;
    @NonNull public final String adUnitId;
    @NonNull public final String network;
    @NonNull public final String adFormat;
    @NonNull public final String placement;

    public PaidAdEvent(double value, @NonNull String currency, int precision, @NonNull String adUnitId,
                       @NonNull String network, @NonNull String adFormat, @NonNull String placement) {
        this.value = value;
        this.currency = currency;
        this.precision = precision;
        this.adUnitId = adUnitId;
        this.network = network;
        this.adFormat = adFormat;
        this.placement = placement;
    }

    @NonNull
    @Override
    public String toString() {
        return "PaidAdEvent{value=" + value + " " + currency + ", precision=" + precision + ", adUnitId=" + adUnitId
                + ", network=" + network + ", adFormat=" + adFormat + ", placement=" + placement + "}";
    }
}

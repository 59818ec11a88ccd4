package filter;

import android.app.Activity;

import com.google.android.gms.ads.AdActivity;

/**
 * Activities over which no app-open ad may show: the ads SDK's own AdActivity.
 */
public final class AdActivityFilter {
    private static final AdActivityFilter INSTANCE = new AdActivityFilter();

    private AdActivityFilter() {
    }

    public static AdActivityFilter getInstance() {
        return INSTANCE;
    }

    public boolean isExcluded(Activity activity) {
        return activity == null || activity instanceof AdActivity;
    }
}

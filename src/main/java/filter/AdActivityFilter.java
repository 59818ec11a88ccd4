package filter;

import android.app.Activity;

import com.google.android.gms.ads.AdActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Activities over which no app-open ad may show: the ads SDK's own AdActivity and the classes
 * excluded here.
 */
public final class AdActivityFilter {
    private static final AdActivityFilter INSTANCE = new AdActivityFilter();
    private final Set<Class<? extends Activity>> excluded = new HashSet<>();

    private AdActivityFilter() {
    }

    public static AdActivityFilter getInstance() {
        return INSTANCE;
    }

    public void exclude(Class<? extends Activity> activityClass) {
        excluded.add(activityClass);
    }

    public boolean isExcluded(Activity activity) {
        return activity == null || activity instanceof AdActivity || excluded.contains(activity.getClass());
    }
}

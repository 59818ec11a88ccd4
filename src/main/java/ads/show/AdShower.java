package ads.show;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ads2.ActionCallback;

/**
 * Gathers ad consent through the UMP SDK (AdRegistry.getConsentManager()): updates the consent
 * state, shows the consent form when one is required, then runs the callback whatever happened.
 */
public class AdShower {
    private static final String TAG = "AdShower";
    private final Context context;

    public AdShower(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean canRequestAds() {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }

    public void show(Activity activity, ActionCallback callback) {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        info.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    if (formError != null) Log.w(TAG, "consent form: " + formError.getMessage());
                    callback.run();
                }),
                requestError -> {
                    Log.w(TAG, "consent update: " + requestError.getMessage());
                    callback.run();
                });
    }
}

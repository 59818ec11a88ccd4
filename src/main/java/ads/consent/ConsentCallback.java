package ads.consent;

/**
 * The result of starting the Mobile Ads SDK: true when it is ready to serve ads.
 */
public interface ConsentCallback {
    void onResult(boolean consentGiven);
}

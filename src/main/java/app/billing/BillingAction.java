package app.billing;

/**
 * What a screen runs once the user is known to be pro (MainActivity.runIfPro, the animation and
 * emoji screens' premium checks); a null action means "nothing to run".
 */
@FunctionalInterface
public interface BillingAction {
    void run();
}

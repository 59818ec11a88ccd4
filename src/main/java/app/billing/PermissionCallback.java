package app.billing;

/**
 * Result of a two-button permission alert (BlurAlertDialog): the positive button (go to the
 * permission or settings screen) or the negative one (cancel).
 */
public interface PermissionCallback {
    void onPositiveClick();

    void onNegativeClick();
}

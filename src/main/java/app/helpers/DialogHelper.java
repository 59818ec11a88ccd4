package app.helpers;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses dialog fragments without crashing when the host has already saved its
 * state or the dialog is already shown or gone.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Shows the dialog under the tag, unless it is already added or the fragment manager can no
     * longer commit (destroyed, or its state already saved).
     */
    public static void showDialog(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        if (dialog == null || fragmentManager == null || dialog.isAdded()) return;
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) return;
        dialog.show(fragmentManager, tag);
    }

    /** Dismisses the dialog if it is shown; allowed after the host saved its state. */
    public static void dismissDialog(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}

package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Base dialog that lays its content out behind the status and navigation bars.
 *
 * <p>Uses no title, a transparent window background, and cannot be cancelled
 * by tapping outside it or pressing back.</p>
 */
public abstract class ImmersiveDialog extends Dialog {

    /**
     * Constructs the dialog.
     * Requests the no-title feature, sets a transparent background, applies the
     * system UI layout flags and disables cancelling.
     *
     * @param context The context this dialog uses.
     */
    public ImmersiveDialog(Context context) {
        super(context);
        // Requested in the constructor, before any subclass sets its content view in onCreate, as
        // the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(transparentDrawable);
        enableImmersiveMode();
        // Back presses do not close it, so callers must dismiss it themselves.
        setCancelable(false);
    }

    /** Re-applies the layout flags whenever the fullscreen flag is cleared. */
    private static void applyImmersiveFlags(View decorView, int visibility) {
        int visibilityRef = visibility;
        // Acts only when the fullscreen flag is cleared, for example when the system bars
        // reappear. It then lays the content out behind them again.
        if ((visibilityRef & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /** Sets the system UI layout flags on the decor view and keeps them applied on visibility changes. */
    private void enableImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        final View decorViewRef = getWindow().getDecorView();
        // The listener keeps the decor view so it can apply the flags again on every visibility
        // change.
        decorViewRef.setOnSystemUiVisibilityChangeListener(visibility -> applyImmersiveFlags(decorViewRef, visibility));
    }
}

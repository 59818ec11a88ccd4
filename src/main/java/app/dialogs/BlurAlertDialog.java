package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

import app.billing.PermissionCallback;

/**
 * Alert dialog on a blurred layout.
 *
 * <p>Shows an icon, title, body text and two buttons, and dims the background.
 * Text and icon can be changed at runtime.</p>
 *
 * <p>The caller provides the {@link PermissionCallback} for button results.</p>
 */
public class BlurAlertDialog {

    private AlertDialog dialog;
    private OneShotBlurConstraintLayout blurLayout;
    private TextView titleView;
    private TextView bodyView;
    private ImageView iconView;
    private TextView positiveButton;
    private TextView negativeButton;
    private PermissionCallback listener;

    /**
     * Constructs an alert dialog with the given context and callback listener.
     *
     * @param context  the context to use for styling and layout
     * @param listener the callback to notify on button clicks; may be null
     */
    public BlurAlertDialog(Context context, PermissionCallback listener) {
        // Inflated with no parent, so the layout is attached only through the AlertDialog built
        // below.
        this.blurLayout = (OneShotBlurConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.dlc_blur_alert_dialog, null);

        this.titleView = blurLayout.findViewById(R.id.tvTitle);
        this.bodyView = blurLayout.findViewById(R.id.tvBody);
        this.positiveButton = blurLayout.findViewById(R.id.btnPositive);
        this.negativeButton = blurLayout.findViewById(R.id.btnNegative);
        this.iconView = blurLayout.findViewById(R.id.ivIcon);

        this.listener = listener;

        blurLayout.setBlurColor(ColorUtils.compositeColors(context.getColor(R.color.dlc_theme_99), 855638016));

        this.dialog = new AlertDialog.Builder(context, R.style.Theme_Dlc)
                .setView(blurLayout)
                .create();

        // The window may be null. Background, animation and dim are applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.BottomSheetFadeAnimation;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(0.6f);
        }

        // These listeners are attached once, for the lifetime of this object.
        positiveButton.setOnClickListener(this::onPositiveClicked);
        negativeButton.setOnClickListener(this::onNegativeClicked);
    }

    private void onPositiveClicked(View v) {
        // The dialog is dismissed before the listener is notified. With a null listener a click
        // only dismisses.
        dialog.dismiss();
        if (listener != null) listener.onPositiveClick();
    }

    private void onNegativeClicked(View v) {
        // Same order as the positive button: dismiss first, then notify.
        dialog.dismiss();
        if (listener != null) listener.onNegativeClick();
    }

    /**
     * Sets the icon drawable.
     * Hides the icon view if the drawable is null.
     *
     * @param drawable the icon to display, or null to hide
     */
    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the body text.
     *
     * @param body the body message string
     */
    public void setBody(String body) {
        bodyView.setText(body);
    }

    /**
     * Sets the title text.
     *
     * @param title the title string
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the dialog at 75% of the screen width, then updates the blur from the given view.
     *
     * @param overlayView the view to blur behind the dialog card
     */
    public void show(View overlayView) {
        // The dialog is shown first and the width is applied afterwards. For example, a 1080 px
        // screen gives an 810 px window.
        dialog.show();
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.75);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
        }
        // Runs after show(), so the blur target is set once the window is visible.
        blurLayout.updateBlurTargetView(overlayView);
    }
}

/*
 * Shows a non-cancelable loading dialog with a spinning image and an optional message. The message
 * can be given to the constructor or to setMessageResource before the dialog is created. In that
 * case it is kept in a field, and bindViews applies it once onCreate has inflated the layout.
 * After that, setMessageResource writes straight to the bound text view.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.utils.OtherUtils;

public class LoadingDialog extends ImmersiveDialog {

    private String message;
    private TextView messageView;
    private ImageView spinner;


    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Rotates one full turn around the view's centre every 2000 ms at a constant speed and repeats
     * forever. Calling it again restarts the spin on the same view.
     */
    private void startSpinnerAnimation(ImageView spinnerRef) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        spinnerRef.startAnimation(rotateAnimation);
    }

    private void bindViews() {
        final LinearLayout container = findViewById(R.id.llContainer);
        // Corner radius is the width returned by getScreenWidth divided by 30, so a width of 1080
        // gives a radius of 36.
        float radius = NetworkChecker.getScreenWidth(getContext()) / 30f;
        int backgroundColor = getContext().getColor(R.color.dlc_theme_20);
        container.setBackground(OtherUtils.createRoundedDrawable(backgroundColor, radius));

        spinner = findViewById(R.id.ivSpinner);
        startSpinnerAnimation(spinner);
        messageView = findViewById(R.id.tvMessage);
        // Only a message that was set replaces the layout's own text and colour; the context-only
        // constructor leaves it null.
        if (message != null) {
            messageView.setText(message);
            messageView.setTextColor(getContext().getColor(R.color.dlc_theme_primary));
        }
    }

    public void setMessageResource(int resId) {
        if (spinner != null) {
            startSpinnerAnimation(spinner);
        }
        // The views exist only after bindViews has run. Before that, the string is stored so that
        // show(), which triggers onCreate, can apply it.
        if (messageView != null) {
            messageView.setText(resId);
        } else {
            message = getContext().getString(resId);
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlc_dialog_loading);
        bindViews();
    }
}

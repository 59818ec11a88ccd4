/*
 * Shows a dialog fragment with a rating bar. Companion.show reuses any fragment already tagged
 * "RateDialog" or creates one, gives it the caller's two callbacks and a root view for the blur,
 * and shows it unless it is already visible. onCreateView inflates the binding and hands that root
 * view to the blurring layout, and onViewCreated sizes the window and wires the two text views.
 * Submitting sends a rating of 5 to the store and then to onRateSuccess, sends any lower rating to
 * onMailToUs, turns the feedback flag off in both cases and dismisses. Dismissal and destruction
 * swap both callbacks for no-ops.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.AdRegistry;

import app.ui.binding2.RatingBinding;

import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.views.blur.OneShotBlurConstraintLayout;

import app.helpers.DialogHelper;

public final class RateDialog extends DialogFragment {
    /**
     * Set in onCreateView. Every access throws the uninitialized-property exception while it is
     * null, so the methods that read it may run only after the view is created.
     */
    private RatingBinding binding;
    /**
     * The view passed to show as the blur target; it may be null, and onDestroy clears it.
     */
    private ViewGroup container;
    public static final Companion Companion = new Companion(null);
    /**
     * Both callbacks default to no-ops that return Unit until show replaces them.
     */
    private Function0<Unit> onRateSuccess = () -> defaultRateSuccess();
    private Function0<Unit> onMailToUs = () -> defaultMailToUs();

    private final void submitRating() {
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
        RatingBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The float rating is truncated, so 4.5 stars becomes 4 and takes the mail path.
        int rating = (int) binding.ratingBar.getRating();
        // Ratings below five stars go to the feedback callback instead of the store.
        if (rating < 5) {
            this.onMailToUs.invoke();
        } else {
            AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
            Context context = this.getContext();
            if (context != null) {
                AppsUtils.setStartSystemActivity(context, true);

                try {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append(context.getPackageName()).toString())));
                } catch (ActivityNotFoundException e) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(context.getPackageName()).toString())));
                } catch (Exception e) {
                }
            }

            this.onRateSuccess.invoke();
        }

        // The context is fetched again because this line runs on both paths; the feedback flag is
        // cleared whichever way the rating went.
        Context context = this.getContext();
        if (context != null) {
            AppsUtils.setFeedbackEnabled(context, false);
        }

        DialogHelper.dismissDialog(this);
    }

    /**
     * Clicking subtitleText submits the rating, and clicking titleText only dismisses.
     * onViewCreated calls this after the binding exists.
     */
    private final void bindClickListeners() {
        RatingBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.subtitleText.setOnClickListener((view) -> {
            onSubmitClicked(this, view);
        });

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.titleText.setOnClickListener((view) -> {
            onCloseClicked(this, view);
        });
    }

    private static final void onSubmitClicked(RateDialog dialog, View view) {
        dialog.submitRating();
    }

    private static final void onCloseClicked(RateDialog dialog, View view) {
        DialogHelper.dismissDialog(dialog);
    }

    private static final Unit clearMailToUs() {
        return Unit.INSTANCE;
    }

    private static final Unit clearRateSuccess() {
        return Unit.INSTANCE;
    }

    private static final Unit disableMailToUs() {
        return Unit.INSTANCE;
    }

    private static final Unit disableRateSuccess() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultMailToUs() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultRateSuccess() {
        return Unit.INSTANCE;
    }

    /**
     * Acts only when show was given a non-null root view, which is handed to the blurring root
     * layout; it is called from onCreateView right after inflation.
     */
    private final void attachBlurTarget() {
        ViewGroup container = this.container;
        if (container != null) {
            RatingBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            OneShotBlurConstraintLayout root = binding.getRoot();
            root.updateBlurTargetView(container);
        }

    }

    /**
     * A saved state means the system recreated this fragment through its no-arg constructor,
     * without the container and callbacks that show sets, so it dismisses itself at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = RatingBinding.inflate(inflater, parent, false);
        this.attachBlurTarget();
        RatingBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        OneShotBlurConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replacing the callbacks with no-ops drops the references to the caller's lambdas, and
        // nulling container releases the root view.
        this.onMailToUs = () -> clearMailToUs();
        this.onRateSuccess = () -> clearRateSuccess();
        this.container = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // After dismissal a late invocation reaches a no-op instead of the caller's code.
        this.onMailToUs = () -> disableMailToUs();
        this.onRateSuccess = () -> disableRateSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A colour of 0 is fully transparent, so only the inflated layout's own background
                // is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 75% of the full display width, e.g. 1080 px gives 810; height -2 wraps
                // the content. FLAG_DIM_BEHIND with 0.6 dims what is behind, and CENTER centres the
                // window.
                window.setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.75), -2);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6F);
                window.setGravity(Gravity.CENTER);
                // With cancelling off, back presses and taps outside do not close the dialog; only
                // the two wired text views do.
                this.setCancelable(false);
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.windowAnimations = android.R.style.Animation_Dialog;
                }
            }
        }

        // Listeners are bound last, once the window is set up and the binding from onCreateView is
        // available.
        this.bindClickListeners();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Repeated calls reuse one fragment, and each call overwrites its callbacks and container
         * with the latest arguments. rootView is not checked, and null just means no blur target.
         */
        public final RateDialog show(FragmentManager fragmentManager, Function0<Unit> onMailToUs, Function0<Unit> onRateSuccess, ViewGroup rootView) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(onMailToUs, "onMailToUs");
            Intrinsics.checkNotNullParameter(onRateSuccess, "onRateSuccess");
            Fragment fragment = fragmentManager.findFragmentByTag("RateDialog");
            RateDialog existing = fragment instanceof RateDialog ? (RateDialog) fragment : null;
            RateDialog dialog = existing;
            if (existing == null) {
                dialog = new RateDialog();
            }

            dialog.onMailToUs = onMailToUs;
            dialog.onRateSuccess = onRateSuccess;
            dialog.container = rootView;
            // Shows the dialog only if it is hidden or not visible, so a call while it is on
            // screen just updates its fields.
            if (dialog.isHidden() || !dialog.isVisible()) {
                DialogHelper.showDialog(dialog, fragmentManager, "RateDialog");
            }

            return dialog;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

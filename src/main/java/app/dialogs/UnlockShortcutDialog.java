package app.dialogs;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helpers.DialogHelper;
import app.ui.binding2.BlurCardBinding;

/**
 * Dialog offering the user two options to unlock a locked shortcut:
 * getting it free with an ad, or unlocking all shortcuts.
 *
 * Usage: {@code UnlockShortcutDialog.Companion.show(...)}.
 */
public final class UnlockShortcutDialog extends DialogFragment {
    /**
     * The only way to build and show this dialog; it sets the callbacks and the message.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Both callbacks default to no-ops, so a click before Companion.show sets them does nothing.
     */
    private Function0<Unit> onFreeWithAd = () -> defaultFreeWithAd();

    private Function0<Unit> onUnlockAll = () -> defaultUnlockAll();

    private BlurCardBinding binding;

    private ViewGroup container;

    private String message = "";

    /** Sets the message and wires click listeners to the two option layouts and the close button. */
    private void setupViews() {
        // binding is assigned in onCreateView. setupViews runs from onViewCreated, which comes
        // after it.
        BlurCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // message is applied only here. Later changes to the field do not update the visible
        // subtitle.
        binding.subtitleText.setText(message);

        BlurCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // layoutTwo is the free-with-ad option, layoutOne is unlock-all, and iconTwo is close.
        binding2.layoutTwo.setOnClickListener(view -> onFreeWithAdClicked(UnlockShortcutDialog.this, view));

        BlurCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.layoutOne.setOnClickListener(view -> onUnlockAllClicked(UnlockShortcutDialog.this, view));

        BlurCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.iconTwo.setOnClickListener(view -> onCloseClicked(UnlockShortcutDialog.this, view));
    }

    /* Invokes the free-with-ad callback and dismisses. */
    private static final void onFreeWithAdClicked(UnlockShortcutDialog dialog, View it) {
        // The callback runs before dismissal, while the dialog is still attached. onDismiss then
        // swaps onFreeWithAd for a no-op.
        dialog.onFreeWithAd.invoke();
        DialogHelper.dismissDialog(dialog);
    }

    /* Invokes the unlock-all callback and dismisses. */
    private static final void onUnlockAllClicked(UnlockShortcutDialog dialog, View it) {
        dialog.onUnlockAll.invoke();
        DialogHelper.dismissDialog(dialog);
    }

    /* Dismisses without action. */
    private static final void onCloseClicked(UnlockShortcutDialog dialog, View it) {
        DialogHelper.dismissDialog(dialog);
    }

    /* No-op free-with-ad callback set on destroy. */
    private static final Unit clearFreeWithAd() {
        return Unit.INSTANCE;
    }

    /* No-op unlock-all callback set on destroy. */
    private static final Unit clearUnlockAll() {
        return Unit.INSTANCE;
    }

    /* No-op free-with-ad callback set on dismiss. */
    private static final Unit resetFreeWithAd() {
        return Unit.INSTANCE;
    }

    /* Default free-with-ad callback (no-op). */
    private static final Unit defaultFreeWithAd() {
        return Unit.INSTANCE;
    }

    /* Default unlock-all callback (no-op). */
    private static final Unit defaultUnlockAll() {
        return Unit.INSTANCE;
    }

    /**
     * Blurs the container given to Companion.show behind the card, as RateDialog does.
     */
    private void prepareLayout() {
        if (container != null && binding != null) {
            binding.blurLayout.updateBlurTargetView(container);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks and message live only in fields set by Companion.show and are not saved. A
        // restored instance would carry no-op callbacks and an empty message, so it dismisses
        // itself.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        BlurCardBinding newBinding = BlurCardBinding.inflate(inflater, container, false);
        this.binding = newBinding;
        // Runs before the root view is returned, once binding is set.
        prepareLayout();
        if (newBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            newBinding = null;
        }
        FrameLayout root = newBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the caller's lambdas and drops the container, so this fragment stops
        // referencing them after destroy.
        this.onFreeWithAd = () -> clearFreeWithAd();
        this.onUnlockAll = () -> clearUnlockAll();
        this.container = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Only onFreeWithAd is reset on dismiss. onUnlockAll keeps the caller's lambda until
        // onDestroy.
        this.onFreeWithAd = () -> resetFreeWithAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background is set again on every resume.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                // Uses the system display width. For example, 1080 px gives a dialog 1026 px wide.
                int dialogWidth = (int) (screenWidth * 0.95d);
                // -2 is wrap-content height.
                window.setLayout(dialogWidth, -2);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
                window.setGravity(Gravity.BOTTOM);
                // Back and outside taps do not close it. Only the three controls wired in
                // setupViews dismiss it.
                setCancelable(false);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.windowAnimations = android.R.style.Animation_Dialog;
                }
            }
        }
        // Must run after onCreateView has assigned binding.
        setupViews();
    }

    /** Static form of Companion.show for Kotlin callers. */
    public static UnlockShortcutDialog show(FragmentManager fragmentManager, String message, Function0<Unit> onFreeWithAd, Function0<Unit> onUnlockAll, ViewGroup container) {
        return Companion.show(fragmentManager, message, onFreeWithAd, onUnlockAll, container);
    }

    /**
     * Entry point for showing {@link UnlockShortcutDialog}.
     * Reuses an existing instance if already in the fragment manager.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Shows the unlock-shortcut dialog unless it is already visible.
         * @param message      Subtitle text; {@code null} becomes empty.
         * @param onFreeWithAd Called when the user picks the free-with-ad option.
         * @param onUnlockAll  Called when the user picks the unlock-all option.
         * @param container    Optional container; stored on the dialog.
         */
        public final UnlockShortcutDialog show(FragmentManager fragmentManager, String message, Function0<Unit> onFreeWithAd, Function0<Unit> onUnlockAll, ViewGroup container) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(onFreeWithAd, "onFreeWithAd");
            Intrinsics.checkNotNullParameter(onUnlockAll, "onUnlockAll");
            // A fragment under the same tag is reused only if it is an UnlockShortcutDialog. Null
            // or any other type gets a new instance.
            Fragment fragment = fragmentManager.findFragmentByTag("UnlockShortcutDialog");
            UnlockShortcutDialog dialog = fragment instanceof UnlockShortcutDialog ? (UnlockShortcutDialog) fragment : null;
            if (dialog == null) {
                dialog = new UnlockShortcutDialog();
            }
            UnlockShortcutDialog target = dialog;
            // The fields are overwritten even on a reused instance. Clicks read the callbacks at
            // click time, so the new ones take effect.
            target.onFreeWithAd = onFreeWithAd;
            target.onUnlockAll = onUnlockAll;
            String str = message;
            // A null message becomes an empty string.
            if (str == null) {
                str = "";
            }
            target.message = str;
            target.container = container;
            // An already visible dialog is not shown a second time. It keeps the subtitle it was
            // first bound with.
            if (!target.isHidden() && target.isVisible()) {
                return target;
            }
            DialogHelper.showDialog(target, fragmentManager, "UnlockShortcutDialog");
            return target;
        }
    }
}

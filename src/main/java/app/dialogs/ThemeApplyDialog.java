/*
 * Shows a centred dialog with one tappable area, and tapping it runs a callback supplied by the
 * caller. Companion.show looks up an existing instance by the tag "ThemeApplyDialog", makes one if
 * there is none, assigns the callback and shows it unless it is already visible. onCreateView
 * inflates the binding, and onViewCreated then sizes and dims the window before bindClicks wires
 * the tap. onDismiss and onDestroy swap the callback for a no-op, so the caller's lambda is not
 * run or held after the dialog closes.
 */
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helpers.DialogHelper;
import app.page.ActionPage;
import app.ui.binding2.LinearTextBinding;

/**
 * Centered dialog with a single tappable content area.
 * Tapping the content invokes the {@code onGoIt} callback and dismisses the dialog.
 *
 * Usage: {@code ThemeApplyDialog.Companion.show(...)}.
 */
public final class ThemeApplyDialog extends DialogFragment implements ActionPage {
    /**
     * Single shared instance; the marker argument picks the public constructor.
     */
    public static final Companion Companion = new Companion(null);

    private LinearTextBinding binding;

    /**
     * No-op until Companion.show assigns the caller's callback.
     */
    private Function0<Unit> onGoIt = () -> defaultOnGoIt();

    @Override
    public String getScreenName() {
        return "dialog_tooltip_animations";
    }

    /** Attaches click listeners to the content layout. Tapping invokes {@code onGoIt} and dismisses. */
    private void bindClicks() {
        LinearTextBinding currentBinding = this.binding;
        // The binding is null only before onCreateView has run. The throw call never returns, so
        // the null assignment after it is never reached.
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.contentLayout.setOnClickListener(view -> onGoItClicked(ThemeApplyDialog.this, view));
    }

    /* Invokes {@code onGoIt} then dismisses the dialog. */
    private static final void onGoItClicked(ThemeApplyDialog dialog, View it) {
        // The callback runs before dismissal, because onDismiss replaces onGoIt with a no-op.
        dialog.onGoIt.invoke();
        DialogHelper.dismissDialog(dialog);
    }

    /* No-op {@code onGoIt} callback set on destroy. */
    private static final Unit clearOnGoIt() {
        return Unit.INSTANCE;
    }

    /* No-op {@code onGoIt} callback set on dismiss. */
    private static final Unit resetOnGoIt() {
        return Unit.INSTANCE;
    }

    /* Default {@code onGoIt} callback (no-op). */
    private static final Unit defaultOnGoIt() {
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has only the default no-op callback, because onGoIt is set only by
        // Companion.show. It is dismissed rather than shown with a tap that does nothing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LinearTextBinding newBinding = LinearTextBinding.inflate(inflater, container, false);
        this.binding = newBinding;
        if (newBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            newBinding = null;
        }
        LinearLayout root = newBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the caller's lambda once the fragment is destroyed.
        this.onGoIt = () -> clearOnGoIt();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Any tap that arrives after dismissal does nothing.
        this.onGoIt = () -> resetOnGoIt();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Colour 0 is fully transparent ARGB. It is set again on every resume, so only the
                // inflated content is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        trackScreenView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window it = dialog.getWindow();
            if (it != null) {
                TypedValue typedValue = new TypedValue();
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                // Width is 90% of the screen, for example 1080 px gives 972. A height of -2 is
                // WRAP_CONTENT.
                it.setLayout((int) (screenWidth * 0.9d), -2);
                it.setBackgroundDrawable(new ColorDrawable(0));
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                it.setDimAmount(0.5f);
                // Gravity.CENTER centres the window.
                it.setGravity(Gravity.CENTER);
                // Back and outside taps do not close the dialog, so tapping the content is the
                // only way to dismiss it.
                setCancelable(false);
            }
        }
        // This runs after onCreateView, so the binding is already set.
        bindClicks();
    }

    /** Static form of Companion.show for Kotlin callers. */
    public static ThemeApplyDialog show(FragmentManager fragmentManager, Function0<Unit> onGoIt) {
        return Companion.show(fragmentManager, onGoIt);
    }

    /**
     * Entry point for showing {@link ThemeApplyDialog}.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Shows the dialog unless it is already visible.
         * @param fragmentManager fragment manager to attach the dialog to
         * @param onGoIt callback invoked when the user taps the content
         * @return the dialog instance
         */
        public final ThemeApplyDialog show(FragmentManager fragmentManager, Function0<Unit> onGoIt) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(onGoIt, "onGoIt");
            // The lookup uses the same tag as showDialog, so repeated calls find the instance
            // already added.
            Fragment fragment = fragmentManager.findFragmentByTag("ThemeApplyDialog");
            ThemeApplyDialog dialog = fragment instanceof ThemeApplyDialog ? (ThemeApplyDialog) fragment : null;
            if (dialog == null) {
                dialog = new ThemeApplyDialog();
            }
            ThemeApplyDialog target = dialog;
            // The callback is replaced even when the dialog is already showing, so the most recent
            // caller's callback is the one that runs.
            target.onGoIt = onGoIt;
            // A dialog that is already visible is returned without being added again.
            if (!target.isHidden() && target.isVisible()) {
                return target;
            }
            DialogHelper.showDialog(target, fragmentManager, "ThemeApplyDialog");
            return target;
        }
    }
}

package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import app.billing.ErrorDialogListener;

/**
 * A connection error (WeatherActivity): title, message, a retry button with the given text and a
 * close button. Closing by back or outside tap counts as close.
 */
public final class ErrorDialog {
    private final AlertDialog dialog;

    public ErrorDialog(Context context, int titleRes, int messageRes, int buttonRes, ErrorDialogListener listener) {
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, (d, which) -> listener.onRetry())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onClose())
                .setOnCancelListener(d -> listener.onClose())
                .create();
    }

    public void show() {
        dialog.show();
    }
}

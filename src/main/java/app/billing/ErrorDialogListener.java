package app.billing;

/** The two answers of an ErrorDialog: close the screen, or try the failed load again. */
public interface ErrorDialogListener {
    void onClose();

    void onRetry();
}

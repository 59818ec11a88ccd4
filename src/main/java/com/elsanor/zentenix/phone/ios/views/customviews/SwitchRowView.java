package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

/** A settings row that ends in a SwitchView; changes made by the user reach the listener. */
public class SwitchRowView extends SettingRowView {

    /** Told when the user turns the row's switch on or off. */
    public interface OnCheckedListener {
        void onCheckedChanged(SwitchRowView view, boolean isChecked);
    }

    private final SwitchView switchView;
    private OnCheckedListener listener;
    private boolean silent;

    public SwitchRowView(Context context) {
        this(context, null);
    }

    public SwitchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchView(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnCheckedChangeListener((v, isChecked) -> {
            if (!silent && listener != null) {
                listener.onCheckedChanged(this, isChecked);
            }
        });
        // The whole row toggles the switch.
        setOnClickListener(v -> switchView.setChecked(!switchView.isChecked()));
    }

    /** Sets the listener and the starting state (the starting state is not reported). */
    public void setup(OnCheckedListener listener, boolean checked) {
        this.listener = listener;
        setStatus(checked);
    }

    /** Sets the switch without telling the listener. */
    public void setStatus(boolean checked) {
        silent = true;
        switchView.setChecked(checked);
        silent = false;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}

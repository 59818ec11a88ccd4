package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elsanor.zentenix.phone.ios.R;

/** A settings row for one permission, ending in a button that reads "Grant" or "Granted". */
public class PermissionRowView extends SettingRowView {

    private final TextView grantButton;

    public PermissionRowView(Context context) {
        this(context, null);
    }

    public PermissionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grantButton = new TextView(context);
        grantButton.setGravity(Gravity.CENTER);
        grantButton.setPadding(unit, unit / 2, unit, unit / 2);
        grantButton.setTextColor(context.getColor(R.color.switch_thumb));
        addView(grantButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(false);
    }

    public void setOnGrantClick(View.OnClickListener onClick) {
        grantButton.setOnClickListener(onClick);
    }

    /** Shows whether the permission is held; a held permission's button no longer takes clicks. */
    public void setStatus(boolean granted) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(unit * 2f);
        background.setColor(getContext().getColor(granted ? R.color.switch_off : R.color.switch_on));
        grantButton.setBackground(background);
        grantButton.setText(granted ? R.string.permission_granted : R.string.permission_grant);
        grantButton.setEnabled(!granted);
    }
}

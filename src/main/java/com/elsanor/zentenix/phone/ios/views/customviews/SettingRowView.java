package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsanor.zentenix.phone.ios.R;

/**
 * One settings row built in code: an optional icon, a title that takes the free width, and at
 * the end an optional arrow, unit switch or value text. Sizes follow the screen width like the
 * rest of the settings screen.
 */
public class SettingRowView extends LinearLayout {

    protected final ImageView iconView;
    protected final TextSFPro titleView;
    protected final int unit;

    public SettingRowView(Context context) {
        this(context, null);
    }

    public SettingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        unit = getResources().getDisplayMetrics().widthPixels / 40;
        setPadding(unit * 2, unit / 2, unit * 2, unit / 2);

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(unit * 3, unit * 3);
        iconParams.setMarginEnd(unit * 2);
        addView(iconView, iconParams);

        titleView = new TextSFPro(context);
        titleView.setScaledTextStyle(400, 4f);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Sets the icon (-1: a row without icon) and the title text. */
    public void setContent(int iconRes, int textRes) {
        if (iconRes == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        }
        titleView.setText(textRes);
    }

    /** Adds the chevron that marks a row opening another screen. */
    public void showArrow() {
        ImageView arrow = new ImageView(context());
        arrow.setImageResource(R.drawable.ic_arrow_right);
        addView(arrow, new LayoutParams(unit * 2, unit * 2));
    }

    /**
     * Adds a two-state unit switch: checkedIcon shows while checked, uncheckedIcon while not.
     * uncheckedSelected gives the starting state; each change goes to the listener.
     */
    public void setUnitSwitch(int checkedIcon, int uncheckedIcon, boolean uncheckedSelected,
                              CompoundButton.OnCheckedChangeListener listener) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, context().getDrawable(checkedIcon));
        states.addState(new int[]{}, context().getDrawable(uncheckedIcon));
        CheckBox unitSwitch = new CheckBox(context());
        unitSwitch.setButtonDrawable(null);
        unitSwitch.setBackground(states);
        unitSwitch.setChecked(!uncheckedSelected);
        unitSwitch.setOnCheckedChangeListener(listener);
        addView(unitSwitch, new LayoutParams(unit * 6, unit * 3));
    }

    /** Adds a clickable value text at the end of the row and returns it, so the caller sets it. */
    public TextSFPro addValueText(View.OnClickListener onClick) {
        TextSFPro valueView = new TextSFPro(context());
        valueView.setScaledTextStyle(400, 3.8f);
        valueView.setTextColor(context().getColor(R.color.switch_on));
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView.setPadding(unit, unit, 0, unit);
        valueView.setOnClickListener(onClick);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return valueView;
    }

    private Context context() {
        return getContext();
    }
}

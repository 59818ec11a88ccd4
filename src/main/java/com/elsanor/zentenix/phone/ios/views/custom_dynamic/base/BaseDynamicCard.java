/*
 * Base for dynamic cards: subclasses supply identity, size, position, priority and a service
 * binding, while this class fixes a filled, stroked, round-cornered look. refreshStyle, run at
 * construction, sets the stroke and fill from AppsUtils settings and then publishes through a
 * state flow whether the dynamic colour is dark.
 */
package com.elsanor.zentenix.phone.ios.views.custom_dynamic.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

import priority.DynamicPriority;

public abstract class BaseDynamicCard extends AdvancedCardView {
    /**
     * Starts as true and is overwritten by each refreshStyle; setThemeColorDark replaces the flow
     * object itself, so later updates reach only the new flow.
     */
    private MutableStateFlow<Boolean> themeColorDarkState;
    private final SharedPreferences prefs;

    public abstract String getDynamicId();
    public abstract String getName();
    public abstract float getRadiusView();
    public abstract int getWidthDynamic();
    public abstract int getHeightDynamic();
    public abstract DynamicPriority getPriorityDynamic();
    public abstract int getMargins();
    public abstract int getPositionX();
    public abstract int getPositionY();
    public abstract void bindServiceControl(DynamicServiceControlNew serviceControl);

    public BaseDynamicCard(Context context) {
        super(context);
        SharedPreferences prefs = context.getSharedPreferences("shared-preferences", Context.MODE_PRIVATE);
        this.prefs = prefs;
        this.themeColorDarkState = StateFlowKt.MutableStateFlow(Boolean.TRUE);

        // The background type is set twice and ends as Fill_Stroke, with a zero stroke width until
        // refreshStyle reads the border settings.
        setBackground_Type(AdvancedCardView.BackgroundType.Fill);
        setBackgroundColor(0);
        setBackground_Color(context.getColor(R.color.dark_100_percent));
        setBackground_Type(AdvancedCardView.BackgroundType.Fill_Stroke);
        setStroke_Width(0f);
        setStroke_ColorType(AdvancedCardView.ColorType.Solid);
        setCornerRadius_(100.0f);
        refreshStyle();
    }

    public final MutableStateFlow<Boolean> getThemeColorDark() {
        return this.themeColorDarkState;
    }

    public final void setThemeColorDark(MutableStateFlow<Boolean> stateFlow) {
        this.themeColorDarkState = stateFlow;
    }

    public final void refreshStyle() {
        if (AppsUtils.isDynamicBorderColor(getContext())) {
            // A stored border size of zero or less falls back to 4, and a stored colour of 0 falls
            // back to opaque black.
            setStroke_Width(AppsUtils.getBorderSizeDynamicColor(getContext()) > 0 ? AppsUtils.getBorderSizeDynamicColor(getContext()) : 4.0f);
            setStroke_Color(AppsUtils.getBorderDynamicColor(getContext()) == 0 ? -16777216 : AppsUtils.getBorderDynamicColor(getContext()));
        } else {
            setStroke_Width(0.0f);
        }
        setBackground_Color(AppsUtils.isDynamicColor(getContext()) ? AppsUtils.getDynamicColorValue(getContext()) : getContext().getColor(R.color.dark_100_percent));
        invalidate();
        requestLayout();
        // Runs after the fill is chosen, and reads the dynamic colour value even when dynamic
        // colour is turned off.
        getColorBasedOnLuminance();
    }

    // Relative luminance of the dynamic color; dark when it is not above 0.5
    private final void getColorBasedOnLuminance() {
        int dynamicColorValue = AppsUtils.getDynamicColorValue(getContext());
        double red = (Color.red(dynamicColorValue) / 255.0d) * 0.2126d;
        double green = (Color.green(dynamicColorValue) / 255.0d) * 0.7152d;
        // Applies the Rec. 709 weights directly to the 0..1 channel values. Pure red sums to
        // 0.2126 and counts as dark, while white sums to 1.0 and does not.
        this.themeColorDarkState.setValue(!((red + green + ((Color.blue(dynamicColorValue) / 255.0d) * 0.0722d)) > 0.5d));
    }

    public final void setCornerRadius(float f) {
        setCornerRadius_(f);
    }

    public final SharedPreferences getPrefs() {
        return this.prefs;
    }

    public final int getHeightDynamicCurrent() {
        // The dimension is truncated to int, then multiplied by one more than the stored value
        // divided by 20, truncated. A stored 45 gives 3.25, so a factor of 3; an absent value
        // gives a factor of 1.
        return ((int) getResources().getDimension(R.dimen.small_100)) * ((int) ((this.prefs.getInt("display_height_new", 0) / 20.0d) + 1));
    }

    public final int getWidthDynamicCurrent() {
        // Same steps as the height, using big_100 and the stored width setting.
        return ((int) getResources().getDimension(R.dimen.big_100)) * ((int) ((this.prefs.getInt("display_width_new", 0) / 20.0d) + 1));
    }
}
